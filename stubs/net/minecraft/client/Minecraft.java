package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.sounds.SoundManager;

/**
 * Stand-in for the Minecraft 1.20.1 client, which cannot be had here: the level, the player, the
 * server connection and the sound manager. What a player would see or hear goes through show().
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public AbstractClientPlayer player;
    public ClientPacketListener connection;
    public boolean singleplayer;
    /** Every line shown to the player, in order. */
    public final List<String> shown = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public boolean hasSingleplayerServer() {
        return singleplayer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** The stand-in has one thread, the client's, where the game runs a task at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public void show(String line) {
        shown.add(line);
        System.out.println(line);
    }
}
