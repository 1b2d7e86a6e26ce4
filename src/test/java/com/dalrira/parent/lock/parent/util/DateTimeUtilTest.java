package com.dalrira.parent.lock.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The time texts of the guard and notification screens. */
public class DateTimeUtilTest {

    @Test
    public void durationsAndClockTimes() {
        assertEquals("1小时30分钟", DateTimeUtil.formatMinutes(90));
        assertEquals("2小时", DateTimeUtil.formatMinutes(120));
        assertEquals("45分钟", DateTimeUtil.formatMinutes(45));
        assertEquals("01:30", DateTimeUtil.minutesToClock(90));
    }

    /** A whole day or a negative limit means no limit. */
    @Test
    public void unlimitedDurations() {
        assertTrue(DateTimeUtil.isUnlimited(-1L));
        assertTrue(DateTimeUtil.isUnlimited(86_400_000L));
        assertFalse(DateTimeUtil.isUnlimited(3_600_000L));
    }
}
