package net.minecraft.server;

/** Stand-in for the game's server; a client command runs without one. */
public class MinecraftServer {
}
