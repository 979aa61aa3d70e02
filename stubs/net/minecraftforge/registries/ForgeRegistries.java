package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;

/** Stand-in for Forge's registries: entries by namespace:path. */
public class ForgeRegistries {
    public static final Map<String, SoundEvent> SOUND_EVENTS = new LinkedHashMap<>();
}
