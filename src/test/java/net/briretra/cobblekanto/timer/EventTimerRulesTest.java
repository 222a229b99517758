/*
 * Checks EventTimerCommand's duration parser and edge cases of EventTimerManager. parseDuration is
 * private, so parse calls it by reflection and rethrows the parser's own exception for
 * assertThrows to see. The accepted forms are plain seconds, m:ss, h:mm:ss and d/h/m/s units,
 * within one second to one year.
 */
package net.briretra.cobblekanto.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.briretra.cobblekanto.command.EventTimerCommand;
import net.briretra.cobblekanto.config.EventTimerConfig;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class EventTimerRulesTest {
    @Test
    void durationFormsAddUp() {
        assertEquals(90L, parse("90"));
        assertEquals(90L, parse("1:30"));
        assertEquals(7_200L, parse("2:00:00"));
        // 86_400 + 7_200 + 180 + 4 = 93_784.
        assertEquals(93_784L, parse("1d2h3m4s"));
        // Units in either case, repeated units add up; clock hours have no bound of their own.
        assertEquals(121L, parse("1M1m1S"));
        // 8760 hours is 365 days, or 31_536_000 seconds, which is exactly the upper bound.
        assertEquals(31_536_000L, parse("8760:00:00"));
    }

    @Test
    void durationsOutsideOneSecondToAYearOrMalformedAreRefused() {
        // Refused inputs: empty or zero, one day or one second past a year, 60 in the seconds
        // field, an empty or extra clock part, text after the units, a unit without a number, a
        // sign, and numbers too large for a long, either as plain seconds or once multiplied by a
        // day.
        for (String bad : List.of("", "0", "0:00", "366d", "31536001", "1:60", "5:", "1:2:3:4", "1h x", "h", "-5",
                "99999999999999999999", "9999999999999999d")) {
            assertThrows(RuntimeException.class, () -> parse(bad), bad);
        }
    }

    @Test
    void pausedTimerNeverFinishesAndAnyActivePhaseStops() {
        AtomicLong now = new AtomicLong();
        MinecraftServer server = new MinecraftServer();
        EventTimerManager.setClock(now::get);
        try {
            EventTimerManager.init(server);
            // A blank title is replaced by the default title, as the snapshot below shows.
            EventTimerManager.start(server, 5, "  ");
            assertTrue(EventTimerManager.pause(server));
            now.addAndGet(60_000L);
            EventTimerManager.tick(server);
            // 60 seconds passed while paused, yet 5_000 ms remain and the phase stays 2.
            assertEquals(new EventTimerManager.Snapshot((byte) 2, EventTimerConfig.get().defaultTitle, 5_000L), EventTimerManager.snapshot());

            assertTrue(EventTimerManager.resume(server));
            now.addAndGet(5_000L);
            EventTimerManager.tick(server);
            assertEquals(3, EventTimerManager.snapshot().phase());
            // A finished timer can be neither paused nor resumed, but stop still succeeds.
            assertFalse(EventTimerManager.pause(server));
            assertFalse(EventTimerManager.resume(server));
            assertTrue(EventTimerManager.stop(server));

            // Absurd lengths saturate instead of overflowing; zero finishes on the next tick.
            EventTimerManager.start(server, Long.MAX_VALUE, "Forever");
            // Long.MAX_VALUE seconds in milliseconds does not fit in a long, so the remaining time
            // is pinned at Long.MAX_VALUE.
            assertEquals(Long.MAX_VALUE, EventTimerManager.snapshot().remainingMillis());
            // The manager accepts a start of zero, even though the parser refuses 0.
            EventTimerManager.start(server, 0, "Now");
            EventTimerManager.tick(server);
            assertEquals(3, EventTimerManager.snapshot().phase());
        } finally {
            // init clears the timer, so later tests do not find this one.
            EventTimerManager.init(server);
            EventTimerManager.setClock(System::currentTimeMillis);
        }
    }

    private static long parse(String input) {
        try {
            Method parse = EventTimerCommand.class.getDeclaredMethod("parseDuration", String.class);
            parse.setAccessible(true);
            // The method is static, so the receiver is null.
            return (long) parse.invoke(null, input);
        } catch (InvocationTargetException e) {
            // Unwraps the parser's own exception. The cast only holds for unchecked exceptions.
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
