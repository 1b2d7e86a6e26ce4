package com.dalrira.parent.lock.parent.jpush;

import static com.dalrira.parent.lock.parent.StandInSession.signIn;
import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.http.bean.DeviceDataDto;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;

import cn.jpush.android.service.PushChannel;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An event on the stand-in server queues the push the real server sends; the push SDK stand-in hands it
 * to the app as a broadcast, which reaches JPushReceiver through the manifest's filter, and the app reacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {
    private static final long CHILD = 10001;
    private StandInSession session;
    private LoginResult admin;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class);
        admin = session.login("13900000031");
        signIn(admin);
        StandInSession.bindChild(CHILD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The admin removes the second parent: on the second parent's phone the child is unbound (2004). */
    @Test
    public void aParentRemovedByTheAdminLosesTheChild() throws Exception {
        LoginResult second = session.login("13900000032");
        signIn(second);
        StandInSession.bindChild(CHILD);
        post(admin, "device/authorizeBindWithCleanApp", "{\"childId\":" + CHILD + ",\"parentId\":" + second.getUid() + "}");
        StandInSession.bindChild(CHILD);
        deliver(second);
        assertNotNull("bound on the second parent's phone", DeviceHelper.INSTANCE.getDeviceByChildId(CHILD));

        post(admin, "member/removeParent", "{\"childId\":" + CHILD + ",\"parentId\":" + second.getUid() + "}");
        deliver(second);

        until(() -> DeviceHelper.INSTANCE.getDeviceByChildId(CHILD), d -> d == null);
    }

    /** The child's device posts its state: the parent's app fetches it again (19002). */
    @Test
    public void theChildPostingItsDeviceDataRefreshesIt() throws Exception {
        post(null, "standin/child/deviceData", "{\"childId\":" + CHILD + ",\"electricQuantity\":35,\"onlineStatus\":1}");
        deliver(admin);

        DeviceDataDto data = until(() -> DeviceRepository.Companion.getInstance().getDeviceDataLiveData().getValue(),
                d -> d != null && Long.valueOf(35).equals(d.getElectricQuantity()));
        assertEquals(CHILD, (long) data.getChildId());
    }

    /** The pushes queued for the account, handed to the app as the push SDK does. */
    private void deliver(LoginResult account) throws Exception {
        for (String push : session.server.takePushes(account.getUid())) {
            PushChannel.deliver(ApplicationProvider.getApplicationContext(), push);
        }
    }

    /** A request from another phone: the account's (or, with none, the child device's). */
    private void post(LoginResult account, String path, String request) throws Exception {
        String json = account == null ? request
                : "{\"uid\":" + account.getUid() + ",\"token\":\"" + account.getToken() + "\",\"request\":" + request + "}";
        Request r = new Request.Builder().url(session.server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(r).execute()) {
            assertEquals(200, response.code());
        }
    }
}
