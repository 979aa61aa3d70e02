/*
 * Mod entry point: the constructor registers the client config spec and the sound register, queues
 * client setup, and subscribes the chat listener, the network handler and itself to the Forge
 * event bus. Client setup seeds ConfigHandler.animationDuration and registers the client command.
 * After that, each render frame drives TimeAnimationManager, and each level unload resets it.
 */
package com.norvatec.smoothtime;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Main entrypoint of the mod.
 * Registers standard client mod lifecycles.
 */
@Mod(SmoothTime.MODID)
public class SmoothTime {
    public static final String MODID = "smoothtime";
    public static final String NAME = "Smooth Time";
    public static final String VERSION = "0.2.0";
    public static final Logger LOGGER = LogManager.getLogger(NAME);

    public SmoothTime() {
        LOGGER.info("[{}] Initializing Smooth Time for Forge / NeoForge 1.20.1...", NAME);

        // Register Client Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ConfigHandler.SPEC);

        // Register Sounds
        ModSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());

        // Register setup lifecycle listeners
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);

        // Register global event subscriptions
        MinecraftForge.EVENT_BUS.register(new ChatListener());
        // The class itself is registered, so only its static subscriber methods are called;
        // ChatListener is registered as an instance because its handler is not static.
        MinecraftForge.EVENT_BUS.register(NetworkHandler.class);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Seeds the float mirror from getAnimationDuration, which gives the configured value once
        // the spec is loaded and 2.0 before that.
        ConfigHandler.animationDuration = (float) ConfigHandler.getAnimationDuration();
        ClientCommandHandler.instance.registerCommand(new CommandSmoothTime());
        LOGGER.info("[{}] Client setup complete.", NAME);
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        // Only the START phase is used, so the interpolated day time is set once per frame, before
        // that frame renders.
        if (event.phase == TickEvent.Phase.START) {
            TimeAnimationManager.INSTANCE.update();
        }
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        // Clears the active, bed and sleeping flags so an animation never carries over into the
        // next level.
        TimeAnimationManager.INSTANCE.reset();
    }
}
