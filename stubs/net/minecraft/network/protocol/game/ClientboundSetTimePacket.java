package net.minecraft.network.protocol.game;

/** Stand-in for the game's time packet from the server. */
public class ClientboundSetTimePacket {
    private final long dayTime;

    public ClientboundSetTimePacket(long dayTime) {
        this.dayTime = dayTime;
    }

    public long getDayTime() {
        return dayTime;
    }
}
