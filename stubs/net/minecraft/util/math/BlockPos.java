package net.minecraft.util.math;

/** Stand-in for the game's block position. */
public class BlockPos {
}
