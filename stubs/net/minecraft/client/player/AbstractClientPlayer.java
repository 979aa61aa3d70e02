package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.TextComponentTranslation;

/** Stand-in for the game's player on the client: whether it sleeps, and the chat it is shown. */
public class AbstractClientPlayer implements ICommandSender {
    public boolean sleeping;

    public boolean isSleeping() {
        return sleeping;
    }

    @Override
    public void sendMessage(TextComponentTranslation message) {
        Minecraft.getInstance().show("[chat] " + message.getString());
    }
}
