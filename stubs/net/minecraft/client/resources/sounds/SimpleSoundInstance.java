package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** Stand-in for the game's sound to play once. */
public record SimpleSoundInstance(SoundEvent sound, float pitch, float volume) {
    /** An unpositioned interface sound. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, pitch, volume);
    }
}
