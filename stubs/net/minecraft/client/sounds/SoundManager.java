package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Stand-in for the game's sound manager: it plays nothing and shows each sound's id and volume. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        Minecraft.getInstance().show(String.format(Locale.ROOT, "sound %s volume %.2f", sound.sound().location(), sound.volume()));
    }
}
