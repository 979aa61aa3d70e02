package com.norvatec.smoothtime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

/**
 * Orchestrates the logic of defining time animations.
 * Calculates interpolation between fromTime and baseTargetTime,
 * applying synchronization catchup correction to capture active server syncs.
 */
@SuppressWarnings("null")
public class TimeAnimationManager {

    /**
     * The single shared instance. It is used from both the network thread and the client thread,
     * so its mutators are synchronized.
     */
    public static final TimeAnimationManager INSTANCE = new TimeAnimationManager();

    private boolean active = false;
    private boolean bedAnimation = false;
    private boolean wasSleeping = false;
    private long fromTime = 0;
    private long baseTargetTime = 0;
    private long baseTicksToSpin = 0;
    private long startTimeMs = 0;
    private long durationMs = 2000;

    private long simulatedWorldTime = 0;

    private TimeAnimationManager() {}

    public boolean isActive() {
        return active;
    }

    /**
     * Other fields are left as they are; the next animation overwrites them.
     */
    public synchronized void reset() {
        active = false;
        bedAnimation = false;
        wasSleeping = false;
    }

    /**
     * Triggers when the user issues a time command.
     */
    public synchronized void notifyLocalTimeCommand(long targetTimeOfDay) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        // For example, current 50000 with a target of 1000: 48000 + 1000 = 49000 is not ahead, so
        // the target becomes 73000. A target equal to the current time also moves a full day
        // forward.
        long current = mc.level.getDayTime();
        long currentDay = current / 24000L;
        long targetOfDay = targetTimeOfDay % 24000L;

        long targetAbsolute = currentDay * 24000L + targetOfDay;
        // Ensure that it always moves forward smoothly
        if (targetAbsolute <= current) {
            targetAbsolute += 24000L;
        }

        startAnimation(current, targetAbsolute);
    }

    /**
     * Intercepts incoming ClientboundSetTimePacket packets.
     * 1. Starts a new animation if the target differs by more than 20 ticks back or 60 ticks forward.
     * 2. Filters natural "drift" updates within that window to prevent animation jitter.
     * 3. Applies server-side lag compensation on ongoing animations (catchup correction).
     * 4. Swallows time updates while a bed sleep animation is running.
     */
    public synchronized boolean onPacketReceived(ClientboundSetTimePacket packet) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return false;
        }

        // The packet's day time may be negative, so its magnitude is used as the time.
        long newWorldTime = Math.abs(packet.getDayTime());
        long currentClientTime = mc.level.getDayTime();

        // If a real bed sleep cinematic transition is active, catch and sync on the fly!
        if (bedAnimation && active) {
            // Fast-forward: catch up smoothly on server syncs during the cinematic wake-up
            if (newWorldTime >= baseTargetTime - 100) {
                // Only server times no more than 100 ticks short of the target move it.
                // baseTicksToSpin is unchanged, so this value only affects the final snap in
                // update.
                baseTargetTime = newWorldTime;
            }
            return true; // Swallow packet to override real stepping and prevent vanilla snaps
        }

        // Ongoing animation catchup
        if (active) {
            // Converts real time to ticks at 50 ms each. Subtracting them re-bases the target to
            // the animation start, because update adds the same elapsed ticks back. For example,
            // server 13000 after 1000 ms gives 12980.
            long elapsedTicks = (System.currentTimeMillis() - startTimeMs) / 50;
            baseTargetTime = newWorldTime - elapsedTicks;
            return true; // consume packet
        }

        // Run standard checks:
        // If the time difference is small (-20 to 60 ticks), it's just standard server synchronization "drift".
        // Bypass animation entirely to ensure background day cycles remain in perfect sync.
        long delta = newWorldTime - currentClientTime;
        // Differences from 20 ticks behind to 60 ticks ahead are treated as drift and left to
        // vanilla.
        if (delta >= -20 && delta <= 60) {
            return false; // Let vanilla handle it
        }

        // Target jump detected (e.g. /time set day) -> start smooth entry!
        mc.execute(() -> startAnimation(currentClientTime, newWorldTime));
        return true; // consume packet
    }

    /**
     * Calculates parameters for the interpolation.
     */
    public synchronized void startAnimation(long from, long to) {
        this.fromTime = from;
        this.bedAnimation = false; // not a bed animation

        // Calculate forward tick travel distance
        long forwardTicks = to - from;
        // Only backward moves are wrapped into one day. For example, from 20000 to 5000 gives
        // -15000, which becomes 9000. Forward jumps keep their full distance.
        if (forwardTicks < 0) {
            forwardTicks = (to - from) % 24000L;
            if (forwardTicks < 0) {
                forwardTicks += 24000L;
            }
        }
        
        // Spin at least one day cycle if target is very close
        if (forwardTicks < 1000L) {
            // For example, 500 ticks ahead becomes 24500, a full day plus the gap.
            forwardTicks += 24000L;
        }

        // Add extra cinematic spins if configured
        int extraSpins = ConfigHandler.getMinExtraSpins();
        if (extraSpins > 0) {
            forwardTicks += (extraSpins * 24000L);
        }

        this.baseTicksToSpin = forwardTicks;
        // The end point has the same time of day as `to` but is never behind `from`.
        this.baseTargetTime = from + forwardTicks;
        this.startTimeMs = System.currentTimeMillis();
        // For example, 2.0 seconds becomes 2000 ms. The config range keeps this at 500 ms or more.
        this.durationMs = (long) (ConfigHandler.getAnimationDuration() * 1000.0);
        this.simulatedWorldTime = fromTime;
        this.active = true;

        if (ConfigHandler.isSoundEnabled()) {
            ModSounds.playTimelapse((float) ConfigHandler.getSoundVolume());
        }
    }

    /**
     * Starts a special bed transition animation with a fixed 4.6 second duration.
     */
    public synchronized void startBedAnimation(long from, long to) {
        this.fromTime = from;
        this.baseTargetTime = to;
        // No wrapping or minimum spin is applied here. The only shown caller passes a target at
        // least 1000 ticks ahead.
        this.baseTicksToSpin = (to - from);
        this.startTimeMs = System.currentTimeMillis();
        
        // Fixed duration of 4.6 seconds
        this.durationMs = 4600L;
        this.simulatedWorldTime = fromTime;
        this.bedAnimation = true;
        this.active = true;

        if (ConfigHandler.isSoundEnabled()) {
            ModSounds.playTimelapse((float) ConfigHandler.getSoundVolume() * 0.7f); // slightly quieter sleep version
        }
    }

    /**
     * True in singleplayer, when this client is alone on the server, or when every online player
     * is in this level and all are asleep. If the level holds fewer players than the online list,
     * it returns false.
     */
    private boolean canStartBedTimeSkip(Minecraft mc) {
        if (mc.hasSingleplayerServer()) {
            return true;
        }
        if (mc.getConnection() != null) {
            int onlineCount = mc.getConnection().getOnlinePlayers().size();
            if (onlineCount <= 1) {
                return true;
            }
            if (mc.level != null && mc.level.players().size() == onlineCount) {
                for (AbstractClientPlayer p : mc.level.players()) {
                    if (!p.isSleeping()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Frame interpolation and time updater.
     */
    public synchronized void update() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel world = mc.level;
        
        if (world == null) {
            active = false;
            bedAnimation = false;
            wasSleeping = false;
            return;
        }

        // Track sleep transitions
        boolean isSleeping = mc.player != null && mc.player.isSleeping();
        // Acts only on the change of sleeping state, so each bed entry starts at most one bed
        // animation.
        if (!wasSleeping && isSleeping) {
            // Player entered the bed
            if (canStartBedTimeSkip(mc)) {
                long current = world.getDayTime();
                // Calculate the start of the next day
                long day = current / 24000L;
                // For example, 37000 is in day 1, so the target is 48000. From 47500 the gap is
                // under 1000, so it moves on to 72000.
                long targetMorning = (day + 1) * 24000L;
                if (targetMorning - current < 1000L) {
                    targetMorning += 24000L;
                }
                startBedAnimation(current, targetMorning);
            }
        } else if (wasSleeping && !isSleeping) {
            // Player woke up early
            if (bedAnimation && active) {
                active = false;
                bedAnimation = false;
                // Puts the time back to its value when the player entered the bed.
                world.setDayTime(fromTime); // Revert to pre-skip time
            }
        }
        wasSleeping = isSleeping;

        if (!active) {
            return;
        }

        long now = System.currentTimeMillis();
        float elapsed = now - startTimeMs;
        // t runs from 0 to 1 over durationMs, which is at least 500 ms for normal animations and
        // 4600 ms for the bed animation.
        float t = elapsed / durationMs;

        // Calculate elapsed server ticks since animation start to match the server's moving clock!
        long serverTicksElapsed = (long) (elapsed / 50.0f);
        // Do not shift targets for bed sleeps (baseTargetTime is absolute), but shift for normal step changes
        long currentExactServerTime = baseTargetTime + (bedAnimation ? 0 : serverTicksElapsed);
        // In normal animations, the target and the distance both grow with elapsed ticks, so the
        // curve ends where the server clock now stands. After 2000 ms that adds 40 ticks.
        long dynamicTotalTicks = baseTicksToSpin + (bedAnimation ? 0 : serverTicksElapsed);

        // The last frame writes the exact target instead of an eased value.
        if (t >= 1.0f) {
            // Finished. Apply the exact current server time, which represents the server's absolute target!
            world.setDayTime(currentExactServerTime);
            active = false;
            bedAnimation = false;
            return;
        }

        // Apply Ken Perlin's 6t^5 - 15t^4 + 10t^3 smootherstep polynomial for perfect easing
        float smoothT = t * t * t * (t * (t * 6.0f - 15.0f) + 10.0f);
        
        // Calculate the smooth interpolated value from fromTime to the moving target
        long calculatedTime = fromTime + (long) ((double)dynamicTotalTicks * smoothT);
        
        // For example, t = 0.5 gives smoothT = 0.5, so with 24000 ticks to spin the time sits
        // 12000 past fromTime. The curve starts and ends at zero speed.
        this.simulatedWorldTime = calculatedTime;

        // Only the client level's time is written, once per frame; nothing is sent to the server.
        world.setDayTime(simulatedWorldTime);
    }
}
