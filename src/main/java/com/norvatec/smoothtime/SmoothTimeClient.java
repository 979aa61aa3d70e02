/*
 * Client entry point: registers the mod's sounds, advances the time animation at each world render
 * start, and resets an active animation on ticks where field_1687 is null.
 */
package com.norvatec.smoothtime;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SmoothTimeClient implements ClientModInitializer {
	public static final String MODID = "smoothtime";
	public static final Logger LOGGER = LogManager.getLogger("Smooth Time");

	@Override
	public void onInitializeClient() {
		LOGGER.info("[Smooth Time] Initializing for Fabric 1.21.1...");
		ModSounds.register();

		// Runs once per rendered world frame, so update follows frame rate rather than tick rate.
		WorldRenderEvents.START.register((WorldRenderContext context) -> TimeAnimationManager.INSTANCE.update());
		ClientTickEvents.START_CLIENT_TICK.register(client -> {
			// Reset is skipped unless an animation is active.
			if (TimeAnimationManager.INSTANCE.isActive() && client.field_1687 == null) {
				TimeAnimationManager.INSTANCE.reset();
			}
		});
	}
}
