package net.minecraftforge.fml.event.lifecycle;

/** Stand-in for Forge's mod bus event of the client's setup. */
public class FMLClientSetupEvent {
}
