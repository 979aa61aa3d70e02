package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;

/** Stand-in for the game's client level: its day time and its players. */
public class ClientLevel {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    private long dayTime;

    public ClientLevel(long dayTime) {
        this.dayTime = dayTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public List<AbstractClientPlayer> players() {
        return players;
    }
}
