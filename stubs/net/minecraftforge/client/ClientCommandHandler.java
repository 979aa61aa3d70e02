package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.TextComponentTranslation;

/** Stand-in for Forge's client command handler: runs the commands registered on the client. */
public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    private final Map<String, CommandBase> commands = new HashMap<>();

    public void registerCommand(CommandBase command) {
        commands.put(command.getName(), command);
    }

    /** Runs a typed "/name args..." line when a registered command has that name and allows the sender; says whether it took the line. */
    public boolean executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).trim().split("\\s+");
        CommandBase command = commands.get(words[0]);
        if (command == null || !command.checkPermission(null, sender)) {
            return false;
        }
        try {
            command.execute(null, sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException e) {
            sender.sendMessage(new TextComponentTranslation("commands.generic.exception"));
        }
        return true;
    }

    /** The completions of the last word of a typed "/name args..." line. */
    public List<String> getTabCompletions(ICommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        CommandBase command = line.startsWith("/") ? commands.get(words[0].substring(1)) : null;
        if (command == null || words.length < 2) {
            return List.of();
        }
        return command.getTabCompletions(null, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }
}
