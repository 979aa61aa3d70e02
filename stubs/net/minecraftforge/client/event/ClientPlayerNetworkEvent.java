package net.minecraftforge.client.event;

import net.minecraft.network.Connection;

/** Stand-in for Forge's events of the player's connection. */
public class ClientPlayerNetworkEvent {
    private final Connection connection;

    public ClientPlayerNetworkEvent(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Posted when the player logs in to a server or a world. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(Connection connection) {
            super(connection);
        }
    }
}
