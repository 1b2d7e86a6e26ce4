package com.dalrira.parent.lock.parent.usage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.usage.bridge.UsageJsBridge;
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository;
import com.dalrira.parent.lock.parent.usage.data.bean.AppBean;
import com.dalrira.parent.lock.parent.usage.web.UsageWebRepository;
import com.dalrira.parent.lock.parent.util.DateTimeUtil;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.StandInServer;

/** The usage page's detail screen, over the app events the child posted and the app pulled into its database. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UsageDetailActivityTest {
    private static final long CHILD = 10001;
    private StandInSession session;
    private StandInServer server;
    private long base;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(RemoteDataRepository.class);
        server = session.server;
        TimeUtil.saveCurrentChildId(CHILD);
        // the usage page on its 今天 tab
        UsageWebRepository.Companion.getOrCreate().setMode(4);
        JsonArray seeded = server.childRecords("appEvents");
        while (seeded.size() > 0) {
            seeded.remove(0);
        }
        // all enter within five minutes before now (or after midnight), so they are today's and the pull's
        base = Math.max(DateTimeUtil.getTodayStartTime(), System.currentTimeMillis() - 40 * 60_000L);
        post("com.example.puzzle", base, 10, 2);
        post("com.example.chess", base + 60_000L, 20, 2);
        post("com.example.puzzle", base + 120_000L, 5, 2);
        post("com.example.notes", base + 180_000L, 30, 1);
        AtomicBoolean pulled = new AtomicBoolean();
        RemoteDataRepository.Companion.getInstance().requestAppData(base - 60_000L, System.currentTimeMillis() + 600_000L,
                response -> pulled.set(true));
        for (int i = 0; i < 200 && !pulled.get(); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * 游戏 (100) lists the game apps with their summed times, longest first, and not the study app; the
     * day (104) lists every app, an hour of it the apps entered in that hour; one app (105) shows that app with its time.
     */
    @Test
    public void aCategoryListsItsAppsWithTheirTimes() {
        UsageDetailActivity game = open(new Intent().putExtra("type", 100).putExtra("title", "游戏时长详情"));
        assertEquals("[com.example.chess 20分钟, com.example.puzzle 15分钟]", rows(game).toString());
        assertEquals("游戏时长详情", ((TextView) game.findViewById(R.id.topbar_title)).getText().toString());

        assertEquals("[com.example.notes 30分钟, com.example.chess 20分钟, com.example.puzzle 15分钟]",
                rows(open(new Intent().putExtra("type", 104))).toString());
        AppBean app = new AppBean();
        app.setLabel("阅读");
        app.setTotalTime("30分钟");
        // an app the page sent without its icon reaches the screen as Android hands an intent on, through a parcel
        assertEquals("[阅读 30分钟]", rows(open(delivered(new Intent().putExtra("type", 105).putExtra("data", app)))).toString());

        // the page's hour bar (clickDetail: hours from the period's first day) lists the apps entered in that hour
        long hour = (base + 180_000L - DateTimeUtil.getTodayStartTime()) / 3_600_000L;
        new UsageJsBridge(game).clickDetail((int) hour);
        assertEquals("com.example.notes 30分钟", rows(open(shadowOf(game).getNextStartedActivity())).get(0));
        new UsageJsBridge(game).clickDetail((int) hour + 1);
        assertEquals("[]", rows(open(shadowOf(game).getNextStartedActivity())).toString());
    }

    private static UsageDetailActivity open(Intent intent) {
        intent.setClass(ApplicationProvider.getApplicationContext(), UsageDetailActivity.class);
        return Robolectric.buildActivity(UsageDetailActivity.class, intent).setup().get();
    }

    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        read.setExtrasClassLoader(AppBean.class.getClassLoader());
        return read;
    }

    /** The rows as shown: each row's two lines. */
    private static List<String> rows(UsageDetailActivity page) {
        ListView list = page.findViewById(R.id.detail_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    /** One stay in an app, as the child's device posts it. */
    private void post(String pkg, long enter, int minutes, int category) {
        JsonObject e = new JsonObject();
        e.addProperty("childDeviceId", "860000000010001");
        e.addProperty("childId", CHILD);
        e.addProperty("packageName", pkg);
        e.addProperty("className", "");
        e.addProperty("appType", 1);
        e.addProperty("enterTime", enter);
        e.addProperty("exitTime", enter + minutes * 60_000L);
        e.addProperty("todayTime", minutes * 60_000L);
        e.addProperty("appCategory", category);
        e.addProperty("appCategoryName", "");
        server.addChildRecord("appEvents", e);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
