package com.dalrira.parent.lock.parent.profiles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.CommonResponse;
import com.dalrira.parent.lock.parent.http.bean.LoginParams;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams;
import com.dalrira.parent.lock.parent.network.api.AppLockApi;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.profiles.ui.view.PatternLockView;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.util.ScreenStateHelper;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        TimeUtil.setMobile(PHONE);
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

    private void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte patternSwitch() {
        return CallKt.execute2(AppLockApi.Companion.create().getPattern(new CommonRequest<>("")), true)
                .getData().getPatternSwitch();
    }

    /** After a pattern is set, the forgot-password screens with the SMS code unlock the app for good. */
    @Test
    public void forgotPatternWithTheSmsCodeUnlocksForGood() throws Exception {
        PwdPatternSettingsActivity set = Robolectric.buildActivity(PwdPatternSettingsActivity.class,
                new Intent().putExtra("pwd_op_mod", 0)).setup().get();
        PatternLockView pattern = set.findViewById(R.id.pattern_view);
        pattern.getListener().onPatternDetected("0125");
        pattern.getListener().onPatternDetected("0125");
        idle();
        ScreenStateHelper.setLocked(true);
        assertTrue(ScreenStateHelper.isPwdIntercept());
        assertEquals(1, patternSwitch());

        PwdForgetActivity forget = Robolectric.buildActivity(PwdForgetActivity.class).setup().get();
        forget.findViewById(R.id.btn_next).performClick();
        idle();
        ((EditText) forget.findViewById(R.id.edit_phone)).setText(PHONE);
        forget.findViewById(R.id.btn_verify).performClick();
        idle();
        idle(); // the code screen asks for the first code itself; 获取验证码 stays disabled while it counts down
        ((EditText) forget.findViewById(R.id.edit_code)).setText(MainRoutes.smsCode(server, PHONE));
        forget.findViewById(R.id.submit_button).performClick();
        for (int i = 0; i < 50 && !forget.isFinishing(); i++) idle();

        assertTrue(forget.isFinishing());
        assertFalse(ScreenStateHelper.isPwdIntercept());
        // the next start restores the pattern switch from the server, as MainActivity does
        ScreenStateHelper.setPatternEnabled(patternSwitch() == 1);
        ScreenStateHelper.setScreenOn(false);
        assertFalse(ScreenStateHelper.isPwdIntercept());
    }
}
