package net.minecraft.network.protocol.game;

/** Stand-in for the game's packet of a typed command; the command comes without its slash. */
public record ServerboundChatCommandPacket(String command) {
    @Override
    public String toString() {
        return "/" + command;
    }
}
