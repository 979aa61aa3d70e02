/*
 * Builds the client config spec as a "general" section with three range-checked entries and one
 * boolean. Its getters fall back to the same defaults the spec declares while the spec is not yet
 * loaded. animationDuration is a plain float mirror of the duration entry, and save() pushes it
 * back into the spec and persists it.
 */
package com.norvatec.smoothtime;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Responsible for defining client-side Forge configuration options.
 * Allows players to customize the animation behavior.
 */
@SuppressWarnings("null")
public class ConfigHandler {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue ANIMATION_DURATION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SOUND;
    public static final ForgeConfigSpec.DoubleValue SOUND_VOLUME;
    public static final ForgeConfigSpec.IntValue MIN_EXTRA_SPINS;

    /**
     * The duration that /smoothtime duration shows and sets, in seconds. Client setup reads it from
     * the loaded config; save() writes it back there, where getAnimationDuration() reads it.
     */
    public static float animationDuration = 2.0f;

    static {
        BUILDER.push("general");

        ANIMATION_DURATION = BUILDER
                .comment("Duration of the smooth time transition in seconds (0.5 - 10.0)")
                .defineInRange("animationDuration", 2.0, 0.5, 10.0);

        ENABLE_SOUND = BUILDER
                .comment("Play subtle cinematic ambient whoosh when time accelerates")
                .define("enableSound", true);

        SOUND_VOLUME = BUILDER
                .comment("Volume of the transition sound (0.0 - 2.0)")
                .defineInRange("soundVolume", 0.8, 0.0, 2.0);

        MIN_EXTRA_SPINS = BUILDER
                .comment("Minimum full day cycles to spin before reaching target time")
                .defineInRange("minExtraSpins", 0, 0, 5);

        BUILDER.pop();
        // SPEC is built only after every entry is defined and the section popped, so it contains
        // all four entries.
        SPEC = BUILDER.build();
    }

    public static double getAnimationDuration() {
        // Returns the literal 2.0, matching the declared default, until the spec has been loaded.
        return (SPEC != null && SPEC.isLoaded()) ? ANIMATION_DURATION.get() : 2.0;
    }

    public static void save() {
        // Going through Float.toString keeps the decimal the float was set from, so 2.1f becomes
        // 2.1 rather than the 2.0999999046325684 that plain widening would give.
        ANIMATION_DURATION.set(Double.valueOf(Float.toString(animationDuration)));
        ANIMATION_DURATION.save();
    }

    public static boolean isSoundEnabled() {
        return (SPEC != null && SPEC.isLoaded()) ? ENABLE_SOUND.get() : true;
    }

    public static double getSoundVolume() {
        return (SPEC != null && SPEC.isLoaded()) ? SOUND_VOLUME.get() : 0.8;
    }

    public static int getMinExtraSpins() {
        return (SPEC != null && SPEC.isLoaded()) ? MIN_EXTRA_SPINS.get() : 0;
    }
}
