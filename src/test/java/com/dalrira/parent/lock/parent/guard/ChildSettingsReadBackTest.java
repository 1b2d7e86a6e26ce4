package com.dalrira.parent.lock.parent.guard;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.calendar.CalendarRepository;
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository;
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;
import com.dalrira.parent.lock.parent.calendar.ui.DateSettingActivity;
import com.dalrira.parent.lock.parent.calendar.ui.CalendarViewModel;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork;
import com.dalrira.parent.lock.parent.guard.network.model.HolidayItemDto;
import com.dalrira.parent.lock.parent.receiver.AppInstallRepository;
import com.dalrira.parent.lock.parent.usage.ui.AppSettingActivity;
import com.dalrira.parent.lock.parent.usage.ui.AppSettingViewModel;
import com.dalrira.parent.lock.parent.usage.web.bean.AppDetailBean;
import com.dalrira.parent.lock.parent.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** What the parent sets for child 10001 comes back from the server: time settings, an app's limits, rest days. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChildSettingsReadBackTest {
    private static final long CHILD = 10001;
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class, GuardNetwork.class, AppInstallRepository.class,
                CalendarRepository.class);
        StandInSession.signIn(session.login("13900000031"));
        StandInSession.bindChild(CHILD);
    }

    @After
    public void tearDown() {
        io.shutdown();
        session.stop();
    }

    @Test
    public void timeSettingsSyncWithTheirDefaultsBeforeAnyIsWritten() throws Exception {
        List<TimeSettingEntity> settings = io.submit(() -> {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> GuardNetwork.Companion.getInstance().syncSettings(CHILD, cont));
            return ParentApplication.getInstance().getDatabase().timeSettingDao().findByChildId(CHILD);
        }).get();

        assertEquals("school days and holidays", 2, settings.size());
        assertFalse("time control off", settings.get(0).isEnabled());
    }

    /** A holiday day limit leaves the extra time given for today as it was. */
    @Test
    public void aHolidayLimitLeavesTodaysExtraTime() throws Exception {
        GuardNetwork net = GuardNetwork.Companion.getInstance();
        TimeSettingEntity holiday = io.submit(() -> {
            TimeSettingEntity sent = holidayOf(syncedSettings());
            sent.setScreenTempTime(30);
            sent.setScreenTempDay(System.currentTimeMillis());
            net.uploadTempTime(CHILD, 0, sent, null);
            sent.setScreenTime(120);
            net.uploadMaxTime(CHILD, 0, sent, true, null);
            return holidayOf(syncedSettings());
        }).get();

        assertEquals(120, holiday.getScreenTime());
        assertEquals(30, holiday.getScreenTempTime());
    }

    private static List<TimeSettingEntity> syncedSettings() throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> GuardNetwork.Companion.getInstance().syncSettings(CHILD, cont));
        return ParentApplication.getInstance().getDatabase().timeSettingDao().findByChildId(CHILD);
    }

    private static TimeSettingEntity holidayOf(List<TimeSettingEntity> settings) {
        return settings.get(0).getRule() == 1 ? settings.get(1) : settings.get(0);
    }

    @Test
    public void anAppsLimitReadsBackWhenItsSettingsAreOpenedAgain() {
        AppSettingViewModel settings = open("com.example.game");
        settings.updateSettingTimeByModel(20, 1, null);
        until(() -> settings.getDetailLiveData().getValue().getSchoolTime(), t -> t == 20);

        AppDetailBean reopened = open("com.example.game").getDetailLiveData().getValue();

        assertEquals(20, (int) reopened.getSchoolTime());
        assertEquals(60, (int) reopened.getHolidayTime());
    }

    /** The settings screen of an app whose limited mode is loaded lets its limit rows be used at once. */
    @Test
    public void anAppsLimitRowsAreUsableInTheLoadedMode() {
        AppDetailBean app = new AppDetailBean();
        app.setAppPkg("com.example.game");
        Activity screen = Robolectric.buildActivity(AppSettingActivity.class, new Intent().putExtra("data", app)).setup().get();

        until(() -> screen.findViewById(R.id.school_time_layout).isEnabled(), enabled -> enabled);
    }

    /** The open settings screen, handed another app, shows that app. */
    @Test
    public void theOpenSettingsScreenHandedAnotherAppShowsIt() {
        AppDetailBean game = new AppDetailBean();
        game.setAppPkg("com.example.game");
        AppDetailBean reader = new AppDetailBean();
        reader.setAppPkg("com.example.reader");
        ActivityController<AppSettingActivity> screen = Robolectric.buildActivity(AppSettingActivity.class,
                new Intent().putExtra("data", game)).setup();

        screen.newIntent(new Intent().putExtra("data", reader));

        AppSettingViewModel shown = new ViewModelProvider(screen.get()).get(AppSettingViewModel.class);
        until(() -> shown.getDetailLiveData().getValue(), d -> d != null && "com.example.reader".equals(d.getAppPkg()));
    }

    /** Select all on a later month of the rest-day calendar leaves today's extra time as it was. */
    @Test
    public void selectingAllOfALaterMonthLeavesToday() throws Exception {
        List<TimeSettingEntity> before = io.submit(ChildSettingsReadBackTest::syncedSettings).get();
        DateSettingActivity page = Robolectric.buildActivity(DateSettingActivity.class).setup().get();
        until(() -> page.findViewById(R.id.loading).getVisibility(), v -> v == View.GONE);

        page.findViewById(R.id.next).performClick();
        StandInSession.byText(page.getWindow().getDecorView(), page.getString(R.string.date_setting_select_all)).performClick();
        // save takes no tap within half a second of the last one
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.save).performClick();
        until(page::isFinishing, f -> f);
        StandInSession.idle();

        List<TimeSettingEntity> after = io.submit(() -> ParentApplication.getInstance().getDatabase().timeSettingDao()
                .findByChildId(CHILD)).get();
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getScreenTempDay(), after.get(i).getScreenTempDay());
        }
    }

    @Test
    public void restDaysSentReadBackForTheChild() throws Exception {
        HolidayItemDto month = new HolidayItemDto(2030, 1, "1,2,3");
        Future<?> sent = io.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new CalendarViewModel().updateRestDay("100400", Collections.singletonList(month), r -> { }, cont)));
        until(sent::isDone, d -> d);

        Future<HolidayEntity> stored = io.submit(() -> {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> CalendarRepository.Companion.getInstance().queryAndSaveRestDay(CHILD, cont));
            return HolidayRepository.INSTANCE.find(2030, 1, CHILD);
        });

        assertEquals("1,2,3", until(() -> stored.isDone() ? get(stored) : null, h -> h != null).getRest());
    }

    /** AppSettingActivity's view of an app of the child, as it opens: the app's detail from the server. */
    private static AppSettingViewModel open(String pkg) {
        AppDetailBean app = new AppDetailBean();
        app.setAppPkg(pkg);
        AppSettingViewModel settings = new AppSettingViewModel();
        settings.initData(app, CHILD);
        until(() -> settings.getDetailLiveData().getValue(), d -> d != null && d.getUpdateReason() == 2);
        return settings;
    }

    private static <T> T get(Future<T> f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
