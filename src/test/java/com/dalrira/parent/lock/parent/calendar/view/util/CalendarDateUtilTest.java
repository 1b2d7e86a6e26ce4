package com.dalrira.parent.lock.parent.calendar.view.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The rest-day range's bounds: its start month's 1st and the end of its end month (day 0). */
public class CalendarDateUtilTest {

    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Test
    public void dayZeroIsTheEndOfTheMonth_andOtherDaysTheirStart() {
        assertEquals(at(2027, 1, 1) - 1, CalendarDateUtil.toMillis(new int[]{2026, 12, 0}));
        assertEquals(at(2026, 3, 1) - 1, CalendarDateUtil.toMillis(new int[]{2026, 2, 0}));
        assertEquals(at(2026, 12, 1), CalendarDateUtil.toMillis(new int[]{2026, 12, 1}));
    }
}
