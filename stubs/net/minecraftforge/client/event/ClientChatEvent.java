package net.minecraftforge.client.event;

/** Stand-in for Forge's event of a line the player sends from chat, commands included. */
public class ClientChatEvent {
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
