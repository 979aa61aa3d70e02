package net.minecraftforge.fml.config;

/** Stand-in for Forge's kinds of mod config. */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
