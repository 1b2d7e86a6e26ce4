package com.dalrira.parent.lock.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.guard.ui.WechatControlActivity;
import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult;
import com.dalrira.parent.lock.parent.notification.ui.NotificationReqListFragment;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.wechat.WechatControlRepository;
import com.dalrira.parent.lock.parent.wechat.WechatInstantAppActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** The lists whose layouts give their RecyclerView its layout manager show their rows. */
@RunWith(RobolectricTestRunner.class)
public class ListsShowRowsTest {
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (AppDataBase.INSTANCE != null) {
            AppDataBase.INSTANCE.close();
            AppDataBase.INSTANCE = null;
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theRequestListShowsTheStoredRequests() throws Exception {
        long now = System.currentTimeMillis();
        NoticeTodoResult time = new NoticeTodoResult(1L, 5L, 9L, 11, 3, 1,
                "{\"childId\":9,\"childName\":\"小明\",\"delayType\":1,\"limitTime\":30,\"type\":2}", now, 0, now);
        NoticeTodoResult install = new NoticeTodoResult(2L, 5L, 9L, 12, 2, 1,
                "{\"childId\":9,\"childName\":\"小明\",\"appPkg\":\"com.example.sudoku\",\"appName\":\"数独\"}", now - 1000, 0, now);
        Executors.newSingleThreadExecutor().submit(() -> AppDataBase.Companion.getDatabase(ApplicationProvider.getApplicationContext()).notificationDao()
                .save(2, Arrays.asList(time.toNotificationEntity(), install.toNotificationEntity()))).get();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NotificationReqListFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);

        assertEquals(2, list.getChildCount());
        assertEquals("小明 申请安装应用「数独」", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void wechatControlListsItsSwitchesAndOpensTheMiniProgramList() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        // The repository keeps the service of the server it first met (another test's, in this JVM).
        Field cached = WechatControlRepository.class.getDeclaredField("instance");
        cached.setAccessible(true);
        cached.set(null, null);
        int switches = server.childValue("wechat").getAsJsonObject().getAsJsonArray("switches").size();

        WechatControlActivity activity = Robolectric.buildActivity(WechatControlActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == switches);

        assertEquals(switches, list.getChildCount());
        // A user taps a while after the screen opens (taps within half a second are ignored).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).findViewById(R.id.instant_app_entry).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WechatInstantAppActivity.class.getName(), next.getComponent().getClassName());
    }
}
