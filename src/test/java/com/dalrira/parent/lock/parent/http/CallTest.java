package com.dalrira.parent.lock.parent.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.main.SplashActivity;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.CommonResponse;
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubs.server.MainRoutes;
import stubs.server.StandInServer;

/** The envelope and the error-code rules of Call.kt's execute2, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeZeroGivesTheBodyAndTheRequestReachesTheServer() {
        CommonResponse<?> body = CallKt.execute2(LoginApiService.getInstance()
                .sendVerifyCode(new CommonRequest<>(new VerifyCodeParams("13900000001", 1))), true);

        assertEquals(0, body.getCode());
        assertNotNull(MainRoutes.smsCode(server, "13900000001"));
    }

    @Test
    public void code8GivesNullAndLogsOut() {
        Object body = CallKt.execute2(LoginApiService.getInstance().queryOpenId(new CommonRequest<>("")), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(body);
        assertEquals(SplashActivity.class.getName(), shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNon2xxReplyGivesNullAndToasts() {
        server.route("user/updateDevice", body -> {
            throw new IllegalStateException("down");
        });

        Object body = CallKt.execute2(LoginApiService.getInstance().updateDevice(new CommonRequest<>("")), true);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(body);
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.error_code_can_not_connect_server),
                ShadowToast.getTextOfLatestToast());
    }
}
