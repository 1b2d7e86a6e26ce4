package com.dalrira.parent.lock.parent.guard;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.guard.ui.UrlInterceptActivity;
import com.dalrira.parent.lock.parent.location.DeviceLocationRepository;
import com.dalrira.parent.lock.parent.location.data.DeviceLocationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The child of the stand-in's seed data alone, as the parent sees it once bound: its versions and its position. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SeedChildTest {
    private static final long CHILD = 10001;
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class);
        StandInSession.signIn(session.login("13900000051"));
        StandInSession.bindChild(CHILD);
        DeviceRepository.Companion.getInstance().getDeviceEntityLiveData().setValue(DeviceHelper.INSTANCE.getDeviceByChildId(CHILD));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theBlocklistEntryShowsAndTheChildsPositionIsFresh() {
        UrlInterceptActivity intercepts = Robolectric.buildActivity(UrlInterceptActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网址黑名单", View.VISIBLE, intercepts.findViewById(R.id.manage_entry).getVisibility());

        DeviceLocationRepository.getInstance().getDeviceLocation().setValue(null);
        DeviceLocationRepository.getInstance().locateDevice(CHILD, code -> { });
        DeviceLocationBean position = until(() -> DeviceLocationRepository.getInstance().getDeviceLocation().getValue(),
                p -> p != null);
        assertTrue("reported within three minutes", System.currentTimeMillis() - position.getTime() < 180_000L);
    }
}
