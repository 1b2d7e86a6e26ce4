package com.dalrira.parent.lock.parent.calendar.view.weiget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarDateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/** The rest-day calendar as DateSettingActivity drives it: stored days, select all, the saved months. */
@RunWith(RobolectricTestRunner.class)
public class MonthCalendarViewTest {

    private MonthCalendarView calendar() {
        MonthCalendarView view = new MonthCalendarView(ApplicationProvider.getApplicationContext());
        view.setStartEndDate("2026.12", "2027.05");
        view.setDisableStartEndDate("2026.12.16", null);
        view.setHolidays(Arrays.asList(new HolidayEntity(2027, 1, "1,2", 7L), new HolidayEntity(2028, 1, "3", 7L)));
        view.setInitDate("2026.12");
        view.init();
        return view;
    }

    @Test
    public void selectAllPicksOnlyTheChoosableDaysOfTheMonthShown() {
        MonthCalendarView view = calendar();
        view.setSelectAllDate(true);
        Set<Integer> december = view.getChooseDate().get(0);
        assertEquals(16, december.size());
        assertTrue(december.contains(16) && december.contains(31) && !december.contains(15));
        assertEquals(Boolean.TRUE, view.getDataChanged().getValue());
    }

    @Test
    public void storedMonthsOutsideTheRangeAreDroppedAndPagesMapBackToMonths() {
        MonthCalendarView view = calendar();
        assertEquals(Collections.singletonList(1), view.getPositions());
        int[] month = CalendarDateUtil.positionToMonth(1, view.getStartDate()[0], view.getStartDate()[1]);
        assertArrayEquals(new int[]{2027, 1}, month);
        assertEquals("1,2", CalendarDateUtil.joinDays(view.getChooseDate().get(1)));
        assertTrue(CalendarDateUtil.isSameRest("2,1", "1,2"));
    }

    @Test
    public void pagingStopsAtTheEndsOfTheRange() {
        MonthCalendarView view = calendar();
        final int[][] shown = new int[1][];
        view.setOnPagerChangeListener((date, chosen) -> {
            shown[0] = date;
            return kotlin.Unit.INSTANCE;
        });
        view.lastMonth();
        assertEquals(null, shown[0]);
        view.nextMonth();
        assertArrayEquals(new int[]{2027, 1}, shown[0]);
    }
}
