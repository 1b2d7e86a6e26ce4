package com.dalrira.parent.lock.parent.calendar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;
import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.util.AppContext;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;

/** The rest-day store over the app database (parentlock.db) that the guard and calendar screens read. */
@RunWith(RobolectricTestRunner.class)
public class HolidayRepositoryTest {
    private final Calendar today = Calendar.getInstance();
    private final int year = today.get(Calendar.YEAR);
    private final int month = today.get(Calendar.MONTH) + 1;
    private final int day = today.get(Calendar.DAY_OF_MONTH);

    @Before
    public void setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext());
    }

    /** The stores are called off the main thread, as the app does. */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void io(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    @After
    public void tearDown() {
        AppDataBase.INSTANCE.close();
        AppDataBase.INSTANCE = null;
    }

    @Test
    public void syncedRestDaysDecideWhetherTodayIsRest() throws Exception {
        HolidayRepository repo = HolidayRepository.INSTANCE;
        repo.setChildId(5);
        io(() -> repo.saveHolidays(Collections.singletonList(new HolidayEntity(year, month, "30, " + day, 5))));
        assertTrue(io(() -> repo.isTodayRest(5)));
        assertFalse(io(() -> repo.isTodayRest(6)));

        io(() -> repo.saveHolidays(Collections.singletonList(new HolidayEntity(year, month, String.valueOf(day % 28 + 1), 5))));
        assertFalse(io(() -> repo.isHoliday(5)));
        assertEquals(1, (int) io(() -> repo.getAll(5).size()));
    }

    /** The calendar saves a month the phone has no row for yet (a month never synced). */
    @Test
    public void editedMonthIsStoredForTheChild() throws Exception {
        HolidayRepository repo = HolidayRepository.INSTANCE;
        io(() -> repo.update(year, month, String.valueOf(day), 5));
        assertEquals(String.valueOf(day), io(() -> repo.find(year, month, 5).getRest()));
        assertTrue(io(() -> repo.isTodayRest(5)));
    }
}
