package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;

/** Stand-in for the game's client side of a server session: its connection and who is online. */
public class ClientPacketListener {
    private final Connection connection;
    private final List<String> onlinePlayers = new ArrayList<>();

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** The names of the players online on the server. */
    public List<String> getOnlinePlayers() {
        return onlinePlayers;
    }

    /** Sends a typed command, without its slash, to the server. */
    public void sendCommand(String command) {
        connection.send(new ServerboundChatCommandPacket(command));
    }
}
