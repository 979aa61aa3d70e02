package net.minecraftforge.registries;

/** Stand-in for Forge's mod bus event of the game's registry step. */
public class RegisterEvent {
}
