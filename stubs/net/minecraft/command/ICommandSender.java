package net.minecraft.command;

import net.minecraft.util.text.TextComponentTranslation;

/** Stand-in for the command API's sender of a command, who is shown the replies. */
public interface ICommandSender {
    void sendMessage(TextComponentTranslation message);
}
