/*
 * Checks Time's duration helpers against fixed values, and the countdown to midnight against the
 * wall clock. The countdown call is bracketed between two expected strings, so crossing a second
 * boundary during the call still passes.
 */
package com.taltavik.newgameproject.shop;

import static org.junit.Assert.*;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;

public class TimeTest {
    @Test
    public void durationsParseAndFormatAsTheirCommentsSay() {
        // 1D 2H 3M 4S is 86400 + 7200 + 180 + 4 = 93784 seconds, and the result is expected in
        // milliseconds.
        assertEquals(93784000L, Time.parseDuration("1D 2H 3M 4S"));
        assertEquals(7205000L, Time.parseDuration("2H 0M 5S"));
        // 90061 s is 1d 1h 1m 1s, but only the two largest units are expected.
        assertEquals("1d 1h", Time.formatDuration(90061000L));
        assertEquals("2h 5m", Time.formatDuration(7505000L));
        assertEquals("1m 1s", Time.formatDuration(61000L));
        assertEquals("5s", Time.formatDuration(5000L));
        assertEquals("Instant", Time.formatDuration(999L));
        assertEquals("61:40", Time.formatMinutesSeconds(3700));
        assertEquals("2:05", Time.formatMinutesSeconds(125));
        assertNull(Time.formatMinutesSeconds(-1));
    }

    static String untilMidnight() {
        LocalDateTime now = LocalDateTime.now();
        return Time.formatDuration(Duration.between(now.withNano(0), LocalDate.now().plusDays(1).atStartOfDay()).toMillis());
    }

    @Test
    public void timeUntilMidnightCountsToTheNextMidnight() {
        String before = untilMidnight(), got = Time.formatTimeUntilMidnight(), after = untilMidnight();
        assertTrue(got, got.equals(before) || got.equals(after));
    }
}
