/*
 * Registers a "smoothtime" command that every sender may run. "test" turns a preset name or number
 * into a target day time and starts TimeAnimationManager from the client world's current time.
 * "duration" shows the animation length stored in ConfigHandler, or clamps, stores and saves a new
 * one. Any other input replies with translation keys only. Tab completion offers the subcommands
 * and the test presets.
 */
package com.norvatec.smoothtime;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandSmoothTime extends CommandBase {

	@Override
	public String getName() {
		return "smoothtime";
	}

	@Override
	public String getUsage(ICommandSender sender) {
		return "smoothtime.command.usage";
	}

	@Override
	public int getRequiredPermissionLevel() {
		return 0;
	}

	@Override
	public boolean checkPermission(MinecraftServer server, ICommandSender sender) {
		// Returns true for every sender, so this method does not apply the level from
		// getRequiredPermissionLevel.
		return true;
	}

	@Override
	public void execute(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		// Handles an empty argument list here, so args[0] always exists in the code below.
		if (args.length == 0 || "help".equalsIgnoreCase(args[0])) {
			sender.sendMessage(new TextComponentTranslation("smoothtime.command.usage"));
			return;
		}

		String sub = args[0].toLowerCase();
		if ("test".equals(sub)) {
			// With no second argument the target stays 18000, the same as "midnight". Any other
			// word must parse as a long and is used unchanged, so "7500" gives 7500. Text that is
			// not a number replies "unknown" and starts no animation.
			long targetTime = 18000L;
			if (args.length > 1) {
				String val = args[1].toLowerCase();
				if ("day".equals(val)) targetTime = 1000L;
				else if ("noon".equals(val)) targetTime = 6000L;
				else if ("sunset".equals(val)) targetTime = 12000L;
				else if ("night".equals(val)) targetTime = 13000L;
				else if ("midnight".equals(val)) targetTime = 18000L;
				else if ("sunrise".equals(val)) targetTime = 23000L;
				else {
					try {
						targetTime = Long.parseLong(val);
					} catch (NumberFormatException e) {
						sender.sendMessage(new TextComponentTranslation("smoothtime.command.unknown"));
						return;
					}
				}
			}
			Minecraft mc = Minecraft.getInstance();
			// Reads the time from the client's world; with no level loaded, the animation starts
			// from 1000.
			long current = (mc.level != null) ? mc.level.getDayTime() : 1000L;
			TimeAnimationManager.INSTANCE.startAnimation(current, targetTime);
			sender.sendMessage(new TextComponentTranslation("smoothtime.command.test", String.valueOf(targetTime)));
		} else if ("duration".equals(sub)) {
			if (args.length > 1) {
				try {
					// Clamping runs before the save, so "0.2" is stored and reported as 0.5 and
					// "15" as 10.
					float dur = Float.parseFloat(args[1]);
					// Clamp between 0.5 and 10
					if (dur < 0.5F) dur = 0.5F;
					if (dur > 10.0F) dur = 10.0F;
					ConfigHandler.animationDuration = dur;
					ConfigHandler.save();
					sender.sendMessage(new TextComponentTranslation("smoothtime.command.duration", dur));
				} catch (NumberFormatException e) {
					sender.sendMessage(new TextComponentTranslation("smoothtime.command.unknown"));
				}
			} else {
				// Without a value the stored duration is only reported and nothing is saved.
				sender.sendMessage(new TextComponentTranslation("smoothtime.command.duration", ConfigHandler.animationDuration));
			}
		} else {
			sender.sendMessage(new TextComponentTranslation("smoothtime.command.unknown"));
		}
	}

	@Override
	public List<String> getTabCompletions(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
		// The time presets are completed only as the second word after "test".
		if (args.length == 1) {
			return getListOfStringsMatchingLastWord(args, new String[]{"test", "duration", "help"});
		} else if (args.length == 2 && "test".equalsIgnoreCase(args[0])) {
			return getListOfStringsMatchingLastWord(args, new String[]{"day", "night", "noon", "midnight", "sunset", "sunrise", "0", "6000", "12000", "18000"});
		}
		return Collections.emptyList();
	}
}
