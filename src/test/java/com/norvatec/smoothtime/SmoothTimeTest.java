/*
 * Plays the mod through ExampleClient and the stub client, as the player would type it. The first
 * test starts the client once with a config file holding only the duration and an out-of-range
 * volume; before every test the player leaves and rejoins at day time 1000. Each test feeds lines
 * through run, lets frames pass with "wait", then checks the day time or the lines in mc.shown,
 * which holds chat, sound, packet and sent-to-server lines in order. The Minecraft instance and
 * the config values are static and shared across tests, so a test that changes a config value
 * restores it in finally.
 */
package com.norvatec.smoothtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.ExampleClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.registries.ForgeRegistries;

/** Jobs 1-10, played through the example start as the player types them; animations last 0.5 s. */
class SmoothTimeTest {
    static final Minecraft mc = Minecraft.getInstance();
    /**
     * Relative path, so it resolves against the working directory the tests run in.
     */
    static final Path CONFIG = Path.of("config/smoothtime-client.toml");
    static final String SOUND = "sound smoothtime:timelapse volume ";

    /** The client starts once per test run, with a config that holds an out-of-range volume and misses some keys. */
    static void startOnce() throws Exception {
        // Only ExampleClient.start sets mc.connection, so null means the client has not started in
        // this JVM; starting twice would construct the mod a second time.
        if (mc.connection == null) {
            Files.createDirectories(CONFIG.getParent());
            // soundVolume 3.0 is out of range and enableSound and minExtraSpins are missing;
            // theConfigFileGetsEveryKey… checks that loading corrected both.
            Files.writeString(CONFIG, "[general]\nanimationDuration = 0.5\nsoundVolume = 3.0\n");
            ExampleClient.start(1000);
        }
    }

    @BeforeEach
    void freshLevelAtDayTime1000() throws Exception {
        startOnce();
        // "leave" posts LevelEvent.Unload, which ends any running animation; "join" makes a new
        // level and player and posts LoggingIn again.
        run("leave", "join 1000");
        // Tests add "Other"; dropping it keeps the player alone online, which the sleep tests rely
        // on.
        mc.connection.getOnlinePlayers().removeIf(name -> !name.equals("Player"));
        // Cleared after the rejoin, so the day-time lines from the reset do not count in any test.
        mc.shown.clear();
    }

    static void run(String... lines) throws InterruptedException {
        for (String line : lines) {
            // handle renders one frame and shows the day time after each line.
            ExampleClient.handle(line);
        }
    }

    static long dayTime() {
        return mc.level.getDayTime();
    }

    /** An ended animation stands on its target plus the ticks the server clock ran meanwhile. */
    static void assertEndedOn(long target) {
        // For example, a target of 13000 passes for 13000 to 13039.
        assertTrue(dayTime() >= target && dayTime() < target + 40, "day time " + dayTime() + ", target " + target);
    }

    static List<String> shownStarting(String prefix) {
        return mc.shown.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    @Test
    void startLoadsTheConfigAndRegistersTheSound() {
        assertTrue(ConfigHandler.SPEC.isLoaded());
        assertTrue(ModSounds.TIMELAPSE.isPresent());
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey("smoothtime:timelapse"));
    }

    @Test
    void timeSetEasesToTheNamedTimeAndStillReachesTheServer() throws Exception {
        run("/time set night");
        // No client command is named "time", so handle posts the chat event and then still sends
        // the line to the server.
        assertEquals(List.of("sent to server: /time set night"), shownStarting("sent"));
        run("wait 100");
        // From 1000 to 13000 the halfway point is 7000; 0.1 s into a 0.5 s ease stays below it.
        assertTrue(dayTime() > 1000 && dayTime() < 7000, "eased short of halfway: " + dayTime());
        run("wait 600");
        assertEndedOn(13000);
    }

    @Test
    void timeSetTakesTicksAsATimeOfDay() throws Exception {
        // 30000 wraps to 30000 - 24000 = 6000.
        run("/time set 30000", "wait 700");
        assertEndedOn(6000);
    }

    @Test
    void timeAddAlwaysMovesForward() throws Exception {
        // 1000 - 500 = 500 lies behind the current time, so the target moves to the next day: 500
        // + 24000.
        run("/time add -500", "wait 700");
        assertEndedOn(24500);
    }

    @Test
    void aBadTimeArgumentStartsNothing() throws Exception {
        // "-5" is rejected like the non-numbers, yet all four lines still reach the server.
        for (String command : List.of("/time set foo", "/time set 1d", "/time set -5", "/time add abc")) {
            run(command, "wait 60");
            assertEquals(1000, dayTime(), command);
        }
        assertEquals(List.of(), shownStarting("sound"));
        assertEquals(4, shownStarting("sent to server").size());
    }

    @Test
    void aJumpPacketIsSwallowedAndAnimatedWhileDriftIsApplied() throws Exception {
        // 1060 is 60 ahead of 1000 and 1040 is 20 behind 1060, and both reach packet_handler; 1019
        // is 21 behind 1040 and is held back, then eased forward to the next day's 1019.
        run("packet 1060", "packet 1040");
        assertEquals(List.of("time packet applied: 1060", "time packet applied: 1040"), shownStarting("time packet"));
        run("packet 1019");
        assertEquals(2, shownStarting("time packet").size());
        run("wait 700");
        assertEndedOn(1019 + 24000);
    }

    @Test
    void aPacketDuringAnAnimationRebasesTheTarget() throws Exception {
        // The packet never reaches packet_handler; the running animation retargets to its 9000
        // instead.
        run("/time set noon", "packet 9000", "wait 700");
        assertEquals(List.of(), shownStarting("time packet"));
        assertEndedOn(9000);
    }

    @Test
    void sleepingAloneSkipsToExactlyTheNextMorningWithAQuieterSound() throws Exception {
        // The server's 3000 is held back while the skip runs to 24000, the next morning; the sound
        // plays at 0.56, which is 0.7 of the configured 0.8.
        run("sleep", "packet 3000", "wait 4800");
        assertEquals(List.of(SOUND + "0.56"), shownStarting("sound"));
        assertEquals(List.of(), shownStarting("time packet"));
        assertEquals(24000, dayTime());
    }

    @Test
    void anotherPlayerAwakeStopsTheSkipAndGettingUpEarlyPutsTheTimeBack() throws Exception {
        // The other player is both in the level and online, so while they are awake the skip does
        // not start.
        AbstractClientPlayer other = new AbstractClientPlayer();
        mc.level.players().add(other);
        mc.connection.getOnlinePlayers().add("Other");
        run("sleep", "wait 100");
        assertEquals(1000, dayTime());
        other.sleeping = true;
        // Once both sleep, "sleep" is typed again to start the skip.
        run("wake", "sleep", "wait 300");
        assertTrue(dayTime() > 1000);
        run("wake");
        assertEquals(1000, dayTime());
    }

    @Test
    void leavingTheLevelStopsTheAnimation() throws Exception {
        // The unload during the animation stops it, and nothing resumes after the rejoin.
        run("/time set night", "wait 100", "leave", "join 1000", "wait 600");
        assertEquals(1000, dayTime());
    }

    @Test
    void repeatedLoginsHookThePipelineOnceBeforeThePacketHandler() throws Exception {
        // Each join posts LoggingIn on the same Connection, so the handler must be added only once
        // and ahead of packet_handler to see time packets first.
        run("join 1000", "join 1000");
        List<String> names = mc.connection.getConnection().channel().pipeline().names();
        assertEquals(List.of("smoothtime_channel_handler", "packet_handler"), names.subList(0, 2));
        assertEquals(1, names.stream().filter("smoothtime_channel_handler"::equals).count());
    }

    @Test
    void theConfigFileGetsEveryKeyAndExtraSpinsTakeEffect() throws Exception {
        String file = Files.readString(CONFIG);
        assertTrue(file.contains("soundVolume = 0.8") && file.contains("enableSound = true")
                && file.contains("minExtraSpins = 0"), file);
        // MIN_EXTRA_SPINS is shared by every later test, hence the reset in finally.
        ConfigHandler.MIN_EXTRA_SPINS.set(1);
        try {
            run("/time set night", "wait 700");
            // One extra spin adds a whole day on top of the 13000 target.
            assertEndedOn(13000 + 24000);
        } finally {
            ConfigHandler.MIN_EXTRA_SPINS.set(0);
        }
    }

    @Test
    void theWhooshPlaysAtTheConfiguredVolumeAndNotWhenDisabled() throws Exception {
        run("/time set night");
        // Each sound line shows the 0.8 the file was corrected to, not the 3.0 written at start.
        assertTrue(shownStarting("sound").stream().allMatch((SOUND + "0.80")::equals));
        // Cleared so only the sounds of the second command are checked.
        mc.shown.clear();
        ConfigHandler.ENABLE_SOUND.set(false);
        try {
            run("/time set noon");
            assertEquals(List.of(), shownStarting("sound"));
        } finally {
            ConfigHandler.ENABLE_SOUND.set(true);
        }
    }
}
