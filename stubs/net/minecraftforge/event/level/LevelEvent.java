package net.minecraftforge.event.level;

/** Stand-in for Forge's level events. */
public class LevelEvent {
    /** Posted when the client drops its level. */
    public static class Unload extends LevelEvent {
    }
}
