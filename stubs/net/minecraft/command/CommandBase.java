package net.minecraft.command;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/** Stand-in for the client command API that CommandSmoothTime is written for. */
public abstract class CommandBase {
    /** The name typed after the slash. */
    public abstract String getName();

    /** The usage text's key. */
    public abstract String getUsage(ICommandSender sender);

    /** The permission level needed. */
    public abstract int getRequiredPermissionLevel();

    /** Whether the sender may use the command. */
    public abstract boolean checkPermission(MinecraftServer server, ICommandSender sender);

    /** Runs the command with the words typed after its name. */
    public abstract void execute(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    /** The completions for the words typed after its name, the last one being completed. */
    public abstract List<String> getTabCompletions(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos);

    /** Those of the words that start with the last argument, in any letter case. */
    public static List<String> getListOfStringsMatchingLastWord(String[] args, String... words) {
        String last = args[args.length - 1];
        return Arrays.stream(words).filter(word -> word.regionMatches(true, 0, last, 0, last.length())).toList();
    }
}
