/*
 * Checks the event timer HUD as the example host draws it. The test starts a timer by command,
 * reads the [hud] lines from the screen output, and uses TIME to pull out the clock shown.
 * Pausing, hiding with /timer off, a short timer's completion text and a config edit are checked
 * in turn. The finally block deletes the config file and stops the timer, even when an assertion
 * fails.
 */
package net.briretra.cobblekanto.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.briretra.cobblekanto.example.HostSession;

import org.junit.jupiter.api.Test;

class EventTimerHudTest {
    /**
     * Captures the first hh:mm:ss that follows a hud tag.
     */
    private static final Pattern TIME = Pattern.compile("\\[hud\\] (\\d\\d:\\d\\d:\\d\\d)");

    @Test
    void hudShowsTitleCountsDownFreezesFinishesAndHides() throws IOException {
        Path config = Path.of("config", "cobblekanto", "event_timer.json");
        try {
            String started = HostSession.run("op", "/timer on", "/cobblekanto eventtimer start 1:30 Gym opens", "screen");
            assertTrue(started.contains("[hud] Gym opens") && started.contains("[hud] 00:01:30"), started);
            // 90 seconds minus 1.1 leaves 88.9, shown as 00:01:28 or 00:01:29 depending on
            // rounding, and the 00:01:2 prefix accepts either.
            assertTrue(time(HostSession.run("wait 1.1", "screen")).startsWith("00:01:2"));

            String paused = time(HostSession.run("/cobblekanto eventtimer pause", "screen"));
            // While paused, the time shown must stay the same across a wait.
            assertEquals(paused, time(HostSession.run("wait 1.1", "screen")));
            assertTrue(HostSession.run("/cobblekanto hudtimer status").contains("(paused): Gym opens, " + paused));
            assertFalse(HostSession.run("/timer off", "screen").contains("[hud]"));
            assertTrue(HostSession.run("/timer on", "screen").contains("[hud] " + paused));

            // A one-second timer has finished after 1.1 seconds and shows the completion text.
            assertTrue(HostSession.run("/cobblekanto eventtimer start 1", "wait 1.1", "screen").contains("[hud] Event starting!"));
            // An edited config is picked up within 100 ticks and re-sent to the shown HUD.
            Files.writeString(config, "{\"completionText\": \"Doors open!\", \"completionDisplaySeconds\": 1}");
            assertTrue(HostSession.run("tick 100", "screen").contains("[hud] Doors open!"));
            // With completionDisplaySeconds set to 1, the text is gone after a further 1.1
            // seconds.
            assertFalse(HostSession.run("wait 1.1", "screen").contains("[hud]"));
        } finally {
            Files.deleteIfExists(config);
            HostSession.run("/cobblekanto eventtimer stop", "tick 100", "deop");
        }
    }

    private static String time(String output) {
        Matcher matcher = TIME.matcher(output);
        // When no time is shown, fails with the whole output as the message.
        assertTrue(matcher.find(), output);
        return matcher.group(1);
    }
}
