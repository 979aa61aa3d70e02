/*
 * Registers one sound event under the mod's namespace through a deferred register, which
 * SmoothTime attaches to the mod event bus. It plays that sound as a non-positional UI sound at a
 * volume the caller supplies.
 */
package com.norvatec.smoothtime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the cinematic timelapse sound events.
 */
public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
            SmoothTime.MODID);

    public static final RegistryObject<SoundEvent> TIMELAPSE = SOUNDS.register("timelapse",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(SmoothTime.MODID, "timelapse")));

    public static void playTimelapse(float volume) {
        Minecraft mc = Minecraft.getInstance();
        // Skips playback when no level is loaded or the registry object has not been filled yet.
        if (mc.level != null && TIMELAPSE.isPresent()) {
            // forUI takes pitch before volume, so the pitch stays fixed at 1.0 and only the volume
            // varies.
            mc.getSoundManager().play(
                    SimpleSoundInstance.forUI(
                            TIMELAPSE.get(),
                            1.0f,
                            volume));
        }
    }
}
