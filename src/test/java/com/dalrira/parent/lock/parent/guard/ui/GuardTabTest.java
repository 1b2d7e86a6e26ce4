package com.dalrira.parent.lock.parent.guard.ui;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.DeviceViewModel;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork;
import com.dalrira.parent.lock.parent.main.MainActivity;
import com.dalrira.parent.lock.parent.util.ClickUtils;
import com.dalrira.parent.lock.parent.util.DataRepository;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.dalrira.parent.lock.parent.wechat.WechatControlRepository;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The guard tab (守护) of the main screen for the parent of child 10001, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GuardTabTest {
    private static final long CHILD = 10001;
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(GuardNetwork.class, DeviceRepository.class, DataRepository.class, WechatControlRepository.class);
        // The app's DataRepository keeps the database it was first made with (another test's, in this JVM).
        ParentApplication.Companion.setDataRepository(DataRepository.getInstance(ParentApplication.getInstance().getDatabase()));
        StandInSession.signIn(session.login("13900000023"));
        StandInSession.bindChild(CHILD);
        // The bound devices as the app's device observer holds them (another test's, in this JVM, until it runs).
        DeviceHelper.INSTANCE.getDeviceListLiveData().setValue(DeviceHelper.INSTANCE.getAllDevices());
        KeyValueStore.getInstance().putBoolean("showed_set_permissions_require", true);
        KeyValueStore.getInstance().putBoolean("showed_wechat_control_tips", true);
    }

    @After
    public void tearDown() throws Exception {
        resetClickUtils();
        session.stop();
        if (AppDataBase.INSTANCE != null) {
            AppDataBase.INSTANCE.close();
            AppDataBase.INSTANCE = null;
        }
    }

    /** The main screen opens on the guard tab with the current child, as after login. */
    private static Activity openMain() {
        DeviceRepository.Companion.getInstance().getDeviceEntityLiveData()
                .setValue(DeviceHelper.INSTANCE.getDeviceByChildId(CHILD));
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 1)).setup().get();
    }

    private static List<TimeSettingEntity> stored() {
        return ParentApplication.getInstance().getDatabase().timeSettingDao().findByChildId(CHILD);
    }

    /** The first view loads the current child: switching time control on stores it for that child and shows the tiles. */
    @Test
    public void firstViewLoadsTheCurrentChild_andTimeControlIsStoredForIt() {
        Activity main = openMain();
        until(() -> stored().size(), n -> n == 2);

        main.findViewById(R.id.open_time_control).performClick();

        until(() -> stored(), rows -> rows.stream().anyMatch(TimeSettingEntity::isEnabled));
        until(() -> main.findViewById(R.id.scroll_view).getVisibility(), v -> v == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.closed_layout).getVisibility());
    }

    /** A device record without its battery level still shows the child online. */
    @Test
    public void aDeviceRecordWithoutItsBatteryLevelShowsTheChildOnline() throws Exception {
        post("standin/child/deviceData", "{\"childId\":" + CHILD + ",\"onlineStatus\":1}");
        Activity main = openMain();

        DeviceRepository.Companion.getInstance().queryDeviceData();

        until(() -> StandInSession.byText(main.getWindow().getDecorView(), "在线"), v -> v != null);
    }

    /** With the stored child no longer bound, the main screen's device is the first bound child. */
    @Test
    public void aStoredChildNoLongerBoundGivesWayToTheFirstBoundChild() {
        TimeUtil.saveCurrentChildId(99999);

        new DeviceViewModel(DeviceRepository.Companion.getInstance()).loadMainBindDeviceList();

        DeviceEntity shown = until(() -> DeviceRepository.Companion.getInstance().getDeviceEntityLiveData().getValue(), d -> d != null);
        assertEquals(CHILD, shown.getChildId());
        assertEquals(CHILD, TimeUtil.getChildId());
    }

    /** The forbidden periods and the limit the server holds show on the whole-device bar after the sync. */
    @Test
    public void theTabShowsTheForbiddenPeriodsAndLimitTheServerHolds() throws Exception {
        String periods = "[{\\\"s\\\":0,\\\"e\\\":360},{\\\"s\\\":1200,\\\"e\\\":1320}]";
        post("guard/updateTimeManage", "{\"request\":{\"childId\":" + CHILD + ",\"status\":1,"
                + "\"schoolScreenTime\":120,\"schoolScreenForbidSwitch\":1,\"schoolScreenForbidExt\":\"" + periods + "\","
                + "\"holidayScreenTime\":120,\"holidayScreenForbidSwitch\":1,\"holidayScreenForbidExt\":\"" + periods + "\"}}");

        View bar = openMain().findViewById(R.id.whole_time_bar);
        TextView forbidden = bar.findViewById(R.id.forbidden_time);

        until(() -> forbidden.getText().toString(), t -> t.equals("00:00-06:00\uff1b 20:00-22:00"));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.limit_tag).getVisibility());
    }

    /** The period editor is titled by its place in the nav graph; a period refused as overlapping leaves no saving text. */
    @Test
    public void thePeriodEditorIsTitled_andAnOverlapLeavesNoSavingText() throws Exception {
        post("guard/updateTimeManage", "{\"request\":{\"childId\":" + CHILD + ",\"status\":1,"
                + "\"schoolScreenForbidSwitch\":1,\"schoolScreenForbidExt\":\"[{\\\"s\\\":0,\\\"e\\\":360}]\"}}");
        Activity screen = Robolectric.buildActivity(TimeSettingActivity.class,
                new Intent().putExtra("category", 3).putExtra("child_id", CHILD)).setup().get();
        until(() -> ((TwoLineView) screen.findViewById(R.id.school_forbidden)).getResult().getText().toString(),
                t -> t.contains("00:00-06:00"));
        // A user taps a while after the screen opens (the row drops taps within half a second of another).
        firstTapInThisTest();
        screen.findViewById(R.id.school_forbidden).performClick();
        until(() -> (View) screen.findViewById(R.id.fab_add), v -> v != null && v.getVisibility() == View.VISIBLE).performClick();
        View save = until(() -> (View) screen.findViewById(R.id.save_button), v -> v != null);

        save.performClick();

        until(() -> save.isEnabled(), enabled -> enabled);
        assertEquals("禁用时段", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals(false, screen.findViewById(R.id.bind_progress_tips).isShown());
    }

    /** Each switch screen's view model reads back its own switch, not another's. */
    @Test
    public void eachSwitchReadsBackItsOwnState() {
        PhotoToAnswerViewModel photo = new PhotoToAnswerViewModel();
        HotSpotViewModel hotSpot = new HotSpotViewModel();
        InstallAppManagerViewModel install = new InstallAppManagerViewModel();
        photo.updateSetting(1);
        until(() -> photo.getResultLiveData().getValue(), ok -> ok != null && ok);
        hotSpot.saveSwitchValue(1);
        until(() -> hotSpot.getEnabledLiveData().getValue(), ok -> ok != null && ok);

        photo.querySetting(s -> { });
        hotSpot.querySetting(s -> { });
        install.querySetting(s -> { });

        assertEquals(1, (int) until(() -> photo.getStatusLiveData().getValue(), v -> v != null));
        assertEquals(1, (int) until(() -> hotSpot.getStatusLiveData().getValue(), v -> v != null));
        assertEquals(0, (int) until(() -> install.getStatusLiveData().getValue(), v -> v != null));
    }

    /** A whole-device limit is bounded by a play limit that is set, not by one left unlimited (a whole day). */
    @Test
    public void aWholeDeviceLimitIsRefusedOnlyBelowALimitThatIsSet() {
        openMain();
        List<TimeSettingEntity> rows = until(() -> stored(), r -> r.size() == 2);
        TimeSettingViewModel model = new TimeSettingViewModel();
        model.setChildId(CHILD);
        model.setModel(3);
        model.loadSettingsFlow();
        until(model::isDataReady, ready -> ready);
        assertEquals(false, model.isNotSupported(1, 180));

        rows.forEach(r -> r.setPastimeTime(240));
        ParentApplication.getInstance().getDatabase().timeSettingDao().insertList(rows);

        until(() -> model.isNotSupported(1, 180), refused -> refused);
    }

    /** Switching a WeChat row (朋友圈) goes through the activity's handler to the server. */
    @Test
    public void aWechatRowSwitchReachesTheServer() throws Exception {
        WechatControlActivity screen = Robolectric.buildActivity(WechatControlActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount(), n -> n == 3);
        ViewWithSwitcher row = list.getChildAt(1).findViewById(R.id.qk_switch);
        firstTapInThisTest();

        row.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        int want = row.isChecked() ? 1 : 0;
        until(() -> {
            AtomicReference<Integer> status = new AtomicReference<>();
            WechatControlRepository.Companion.getInstance().getSwitches(r -> r.getData().getSwitchList().stream()
                    .filter(s -> s.getName().equals("朋友圈")).forEach(s -> status.set(s.getStatus())));
            return until(status::get, v -> v != null);
        }, status -> status == want);
    }

    /** ClickUtils keeps the last tap's time across the tests of this JVM, whose clocks each start afresh. */
    private static void resetClickUtils() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static void firstTapInThisTest() throws Exception {
        resetClickUtils();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(session.server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }
}
