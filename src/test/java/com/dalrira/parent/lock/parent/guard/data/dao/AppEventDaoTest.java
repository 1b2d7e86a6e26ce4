package com.dalrira.parent.lock.parent.guard.data.dao;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The usage report reads a child's app stays by the time they were entered. */
@RunWith(RobolectricTestRunner.class)
public class AppEventDaoTest {
    private AppDataBase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static AppEventEntity stay(long childId, String pkg, long enter) {
        return new AppEventEntity("d" + childId, childId, pkg, null, 1, enter, enter + 60_000L, 0L, 0, 1, null);
    }

    @Test
    public void findBetweenKeepsTheChildsStaysEnteredInTheRange() {
        db.getAppEventDao().insertList(Arrays.asList(
                stay(7, "a", 1_000L), stay(7, "b", 2_000L), stay(7, "c", 3_000L), stay(8, "d", 2_000L)));

        List<AppEventEntity> found = db.getAppEventDao().findBetween(7, 1_000L, 3_000L);

        assertEquals(2, found.size());
        assertEquals("a", found.get(0).getPkgName());
        assertEquals("b", found.get(1).getPkgName());
    }
}
