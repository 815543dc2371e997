/*
 * Checks how server JSON dates are formatted as dd/MM/yy, how shows just after midnight are moved
 * back a day, and when a session timestamp is old enough to renew.
 */
package com.bellato.cinemarkapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void jsonDateAppliesTheSendersOffset() {
        // 2020-01-01T03:00Z read at -0500 is still 31/12/19 on the sender's clock.
        assertEquals("31/12/19", DateUtils.getDate("/Date(1577847600000-0500)/"));
        // With no offset, the same instant formats as 01/01/20.
        assertEquals("01/01/20", DateUtils.getDate("/Date(1577847600000)/"));
    }

    @Test
    public void midnightShowIsMovedToTheDayBefore() {
        // 00:05 counts as midnight and is moved back ten minutes, to 23:55 of the day before.
        // 00:10 does not count, and changeMidnight returns it unchanged.
        assertTrue(DateUtils.isMidnight("2020-05-02T00:05:00"));
        assertEquals("2020-05-01T23:55:00", DateUtils.changeMidnight("2020-05-02T00:05:00"));
        assertFalse(DateUtils.isMidnight("2020-05-02T00:10:00"));
        assertEquals("2020-05-02T00:10:00", DateUtils.changeMidnight("2020-05-02T00:10:00"));
    }

    @Test
    public void sessionIsRenewedAfterFiveMinutes() {
        long now = System.currentTimeMillis();
        // The timestamp is passed as a millisecond string. A value 301,001 ms old must be renewed;
        // one 60,000 ms old must not.
        assertTrue(DateUtils.isTimeToUpdate(String.valueOf(now - 300_001 - 1000)));
        assertFalse(DateUtils.isTimeToUpdate(String.valueOf(now - 60_000)));
    }
}
