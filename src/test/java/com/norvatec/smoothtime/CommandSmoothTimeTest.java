/*
 * Drives the /smoothtime client command through ExampleClient.handle and checks the chat replies,
 * what reaches the server, the config file and the day time afterwards. It borrows
 * SmoothTimeTest's static helpers and its per-test reset, so each test starts at day time 1000
 * with an empty shown list.
 */
package com.norvatec.smoothtime;

import static com.norvatec.smoothtime.SmoothTimeTest.assertEndedOn;
import static com.norvatec.smoothtime.SmoothTimeTest.dayTime;
import static com.norvatec.smoothtime.SmoothTimeTest.run;
import static com.norvatec.smoothtime.SmoothTimeTest.shownStarting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 11-12: /smoothtime as the player types it, run by the client command handler. */
class CommandSmoothTimeTest {
    /**
     * The exact chat line expected once for each bad subcommand or value.
     */
    static final String UNKNOWN = "[chat] Unknown subcommand or value. Type /smoothtime help for usage.";

    @BeforeEach
    void freshLevel() throws Exception {
        // freshLevelAtDayTime1000 is an instance method, so a throwaway SmoothTimeTest runs it:
        // start the client once, rejoin at 1000, keep only "Player" online and clear mc.shown.
        new SmoothTimeTest().freshLevelAtDayTime1000();
    }

    @Test
    void usageTestAndDurationAnswerAndTakeEffect() throws Exception {
        run("/smoothtime", "/smoothtime test noon");
        assertEquals(List.of("[chat] Usage: /smoothtime [help] | /smoothtime test [day|noon|sunset|night|midnight|sunrise|ticks] | /smoothtime duration [seconds]",
                "[chat] Testing a smooth transition to time 6000."), shownStarting("[chat]"));
        // The command handler took both lines, so handle never passed them on to sendCommand.
        assertEquals(List.of(), shownStarting("sent to server"));
        run("/smoothtime duration 20", "/smoothtime test noon", "wait 300");
        // Asking for 20 seconds leaves 10.0 in the file, so the duration is capped at 10.
        assertTrue(Files.readString(SmoothTimeTest.CONFIG).contains("animationDuration = 10.0"));
        // The target is 6000, yet 0.3 s into a 10 s ease the day time is still under 1100.
        assertTrue(dayTime() < 1100, "a 10 s animation barely moves in 0.3 s: " + dayTime());
        // 0.1 is raised to 0.5, so the 700 ms wait outlasts the animation.
        run("/smoothtime duration 0.1", "/smoothtime duration", "/smoothtime test noon", "wait 700");
        assertEndedOn(6000);
        // The first "[chat] Animation" line answered "duration 20"; the next two are the answer to
        // "duration 0.1" and the plain query.
        assertEquals(List.of("[chat] Animation duration: 0.5 seconds.", "[chat] Animation duration: 0.5 seconds."),
                shownStarting("[chat] Animation").subList(1, 3));
        assertTrue(Files.readString(SmoothTimeTest.CONFIG).contains("animationDuration = 0.5"));
    }

    @Test
    void aBadValueOrSubcommandAnswersUnknownAndStartsNothing() throws Exception {
        run("/smoothtime test dusk", "/smoothtime duration abc", "/smoothtime fly", "wait 60");
        assertEquals(List.of(UNKNOWN, UNKNOWN, UNKNOWN), shownStarting("[chat]"));
        // No sound line means no animation started.
        assertEquals(List.of(), shownStarting("sound"));
        assertEquals(1000, dayTime());
    }

    @Test
    void tabCompletesTheFirstWordAndTheValueAfterTest() throws Exception {
        // The trailing space leaves an empty last word after "duration", which gets no
        // completions; "n" matches night before noon, in the order the words are listed.
        run("tab /smoothtime d", "tab /smoothtime test n", "tab /smoothtime duration ");
        assertEquals(List.of("completions: [duration]", "completions: [night, noon]", "completions: []"),
                shownStarting("completions"));
    }
}
