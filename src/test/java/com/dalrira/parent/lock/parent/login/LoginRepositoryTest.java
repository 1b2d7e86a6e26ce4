package com.dalrira.parent.lock.parent.login;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.http.bean.BaseResponse;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.MainRoutes;
import stubs.server.StandInServer;

/** SMS login through LoginRepository against the stand-in server, which prints the code it "sends". */
@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryTest {
    private static final String PHONE = "13900000002";
    private StandInServer server;
    private LoginRepository repository;

    @Before
    public void setUp() throws IOException, InterruptedException {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        repository = new LoginRepository(LoginApiService.getInstance());
        repository.sendVerifyCode(PHONE, 1, r -> { });
        for (int i = 0; i < 500 && MainRoutes.smsCode(server, PHONE) == null; i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCodeSentLogsInWithUidAndToken() throws InterruptedException {
        BaseResponse result = login(MainRoutes.smsCode(server, PHONE));

        assertEquals(0, result.getCode());
        assertTrue(((LoginResult) result.getData()).getUid() > 0);
    }

    @Test
    public void aWrongCodeIsRefused() throws InterruptedException {
        BaseResponse result = login("000000".equals(MainRoutes.smsCode(server, PHONE)) ? "111111" : "000000");

        assertEquals(MainRoutes.CODE_BAD_CAPTCHA, result.getCode());
    }

    /** Logging in again while the phone still holds the bound child keeps that child current. */
    @Test
    public void loggingInAgainKeepsTheBoundChild() throws Exception {
        StandInSession session = new StandInSession(DeviceRepository.class);
        try {
            StandInSession.signIn(session.login(PHONE));
            StandInSession.bindChild(10001);
            LoginViewModel model = new LoginViewModel(new LoginRepository(LoginApiService.getInstance()));
            model.requestLoginVerifyCode(PHONE);
            model.login(PHONE, until(() -> MainRoutes.smsCode(session.server, PHONE), code -> code != null));

            until(() -> model.getLoginResult().getValue(), r -> r != null);
            assertEquals(10001, TimeUtil.getChildId());
            assertNotNull(DeviceHelper.INSTANCE.getDeviceByChildId(10001));
        } finally {
            session.stop();
        }
    }

    /** Logs in and runs the main looper (where Retrofit delivers callbacks) until the reply came. */
    private BaseResponse login(String code) throws InterruptedException {
        AtomicReference<BaseResponse> result = new AtomicReference<>();
        repository.login(PHONE, code, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
