package com.dalrira.parent.lock.parent.location.ui;

import static com.dalrira.parent.lock.parent.StandInSession.until;

import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The child's position screen for child 10001, whose position the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocationActivityTest {
    private StandInSession session;

    @After
    public void tearDown() {
        session.stop();
        if (AppDataBase.INSTANCE != null) {
            AppDataBase.INSTANCE.close();
            AppDataBase.INSTANCE = null;
        }
    }

    @Test
    public void theScreenShowsAnAddressForTheChildsPosition() throws Exception {
        session = new StandInSession(DeviceRepository.class);
        StandInSession.signIn(session.login("13900000026"));
        StandInSession.bindChild(10001);

        TextView address = Robolectric.buildActivity(DeviceLocationActivity.class).setup().get()
                .findViewById(R.id.location_address);

        until(() -> address.getText().toString(), t -> t.matches("\\d+\\.\\d{6}, \\d+\\.\\d{6}"));
    }
}
