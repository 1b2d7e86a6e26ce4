package com.dalralia.homeworkremind.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeToolsTest {

    @Test
    public void formatsWithDefaultPatternAndReadsBack() {
        long time = 1_700_000_000_000L;
        String text = TimeTools.INSTANCE.formatUTC(time, null);
        assertEquals(TimeTools.INSTANCE.formatUTC(time, "yyyy-MM-dd HH:mm:ss"), text);
        assertEquals(time, TimeTools.INSTANCE.formatUTCToLong(text, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("NULL", TimeTools.INSTANCE.formatUTC(time, "iiii"));
        assertEquals(0, TimeTools.INSTANCE.formatUTCToLong("not a date", "yyyy-MM-dd"));
    }
}
