package com.dalrira.parent.lock.parent.login;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.calendar.CalendarRepository;
import com.dalrira.parent.lock.parent.calendar.ui.CalendarViewModel;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork;
import com.dalrira.parent.lock.parent.guard.network.model.HolidayItemDto;
import com.dalrira.parent.lock.parent.http.bean.CommonResponse;
import com.dalrira.parent.lock.parent.main.MainActivity;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** 登录 -> 先体验一下: a guest, with no account, is shown the demo family and can change nothing in it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuestLoginTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class, CalendarRepository.class, GuardNetwork.class);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theGuestReachesTheMainScreenWithTheDemoChildReadOnly() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.guest_login_button).performClick();

        Intent next = until(() -> shadowOf(login).getNextStartedActivity(), i -> i != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小美", DeviceHelper.INSTANCE.getDeviceByChildId(TimeUtil.getChildId()).getNickname());

        AtomicReference<CommonResponse<String>> answer = new AtomicReference<>();
        HolidayItemDto month = new HolidayItemDto(2030, 1, "1");
        Executors.newSingleThreadExecutor().submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new CalendarViewModel().updateRestDay("100400", Collections.singletonList(month), answer::set, cont)));
        assertNotEquals("the demo family stays as it is", 0, until(answer::get, a -> a != null).getCode());
    }
}
