package com.dalrira.parent.lock.parent.profiles.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.CommonResponse;
import com.dalrira.parent.lock.parent.http.bean.LoginParams;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.MainRoutes;
import stubs.server.StandInServer;

/** Clearing the app-lock password with the SMS code of type 4, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PwdForgetRepositoryTest {
    private static final String PHONE = "13900000004";
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        AppContext.init(ApplicationProvider.getApplicationContext());
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        LoginApiService api = LoginApiService.getInstance();
        CallKt.execute2(api.sendVerifyCode(new CommonRequest<>(new VerifyCodeParams(PHONE, 1))), true);
        LoginResult login = CallKt.execute2(api.login(new CommonRequest<>(
                new LoginParams(PHONE, MainRoutes.smsCode(server, PHONE)))), true).getData();
        TimeUtil.setUid(login.getUid());
        TimeUtil.setToken(login.getToken());
        CallKt.execute2(api.sendVerifyCode(new CommonRequest<>(new VerifyCodeParams(PHONE, 4))), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int clean(String captcha) throws InterruptedException {
        AtomicReference<CommonResponse<Object>> answer = new AtomicReference<>();
        PwdForgetRepository.getInstance().cleanPassword(captcha, response -> {
            answer.set(response);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 50 && answer.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get().getCode();
    }

    @Test
    public void theCodeSentToThePhoneClearsThePasswordAndAWrongOneDoesNot() throws InterruptedException {
        String code = MainRoutes.smsCode(server, PHONE);
        assertEquals(MainRoutes.CODE_BAD_CAPTCHA, clean("000000".equals(code) ? "111111" : "000000"));
        assertEquals(0, clean(code));
    }
}
