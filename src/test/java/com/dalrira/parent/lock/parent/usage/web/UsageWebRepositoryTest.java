package com.dalrira.parent.lock.parent.usage.web;

import static org.junit.Assert.assertEquals;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity;
import com.dalrira.parent.lock.parent.util.DateTimeUtil;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The usage page's app list: today's stays of the current child, summed per app, longest first. */
@RunWith(RobolectricTestRunner.class)
public class UsageWebRepositoryTest {

    private static AppEventEntity stay(long childId, String pkg, long enter, long minutes) {
        return new AppEventEntity("d", childId, pkg, null, 1, enter, enter + minutes * 60_000L, 0L, 0, 1, null);
    }

    @Test
    public void appListSumsTodaysStaysPerAppLongestFirst() throws Exception {
        TimeUtil.saveCurrentChildId(5L);
        long today = DateTimeUtil.getTodayStartTime();
        // The app stores and reads usage off the main thread (sync coroutine, page's JS bridge thread).
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(() -> ParentApplication.getDataRepositoryInstance().saveAppUsage(Arrays.asList(
                stay(5, "com.example.reader", today + 60_000L, 10),
                stay(5, "com.example.game", today + 20 * 60_000L, 15),
                stay(5, "com.example.reader", today + 40 * 60_000L, 10),
                stay(5, "com.example.old", today - 3_600_000L, 30),
                stay(6, "com.example.other", today + 60_000L, 50)))).get();

        String json = worker.submit(() -> UsageWebRepository.Companion.getOrCreate().getAppListJson()).get();
        worker.shutdown();
        JsonArray list = JsonParser.parseString(json).getAsJsonArray();

        assertEquals(2, list.size());
        assertEquals("com.example.reader", list.get(0).getAsJsonObject().get("pkgName").getAsString());
        assertEquals(20 * 60_000L, list.get(0).getAsJsonObject().get("appUsageTime").getAsLong());
        assertEquals("com.example.game", list.get(1).getAsJsonObject().get("pkgName").getAsString());
    }
}
