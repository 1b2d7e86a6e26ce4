package com.dalrira.parent.lock.parent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.LoginParams;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.server.MainRoutes;
import stubs.server.StandInServer;

/** Test support: the app against a stand-in server of its own, signed in with accounts made by SMS login. */
public final class StandInSession {
    public final StandInServer server;

    /**
     * Starts the stand-in server and points the app at it. The app's repositories are made once per
     * process with the server of that moment (another test's, in this JVM): the ones named start afresh.
     */
    public StandInSession(Class<?>... repositories) throws Exception {
        AppContext.init(ApplicationProvider.getApplicationContext());
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        for (Class<?> c : repositories) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** An account made by SMS login with the code the stand-in "sent". */
    public LoginResult login(String phone) {
        LoginApiService api = LoginApiService.getInstance();
        CallKt.execute2(api.sendVerifyCode(new CommonRequest<>(new VerifyCodeParams(phone, 1))), true);
        return CallKt.execute2(api.login(new CommonRequest<>(
                new LoginParams(phone, MainRoutes.smsCode(server, phone)))), true).getData();
    }

    /** The app's session is this account's. */
    public static void signIn(LoginResult account) {
        TimeUtil.setUid(account.getUid());
        TimeUtil.setToken(account.getToken());
        TimeUtil.setLoggedIn(true);
    }

    /**
     * The signed-in account binds the child by its QR text and the app keeps its bound devices, as
     * after login (DeviceRepository must be among the repositories started afresh); the child is the current one.
     */
    public static void bindChild(long childId) {
        java.util.concurrent.atomic.AtomicReference<Object> bound = new java.util.concurrent.atomic.AtomicReference<>();
        DeviceRepository.Companion.getInstance().applyBind("http://127.0.0.1/bind?child=" + childId, bound::set);
        until(bound::get, b -> b != null);
        java.util.concurrent.atomic.AtomicReference<List<ApplyBindResult>> list = new java.util.concurrent.atomic.AtomicReference<>();
        DeviceRepository.Companion.getInstance().getBindDeviceList(list::set);
        List<DeviceEntity> devices = new ArrayList<>();
        for (ApplyBindResult r : until(list::get, l -> l != null)) {
            devices.add(DeviceHelper.INSTANCE.toDeviceEntity(r, true));
        }
        DeviceHelper.INSTANCE.saveDeviceList(devices);
        TimeUtil.saveCurrentChildId(childId);
    }

    /** Runs the main looper (where replies are delivered) until the value passes, or fails after 10 s. */
    public static <T> T until(Supplier<T> value, Predicate<T> done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (done.test(v)) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper a few times, letting replies that arrive meanwhile be delivered. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next started activity of this class, skipping others (null when none). */
    public static android.content.Intent next(Class<?> cls) {
        android.content.Intent i;
        while ((i = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The first view under v showing this text. */
    public static android.view.View byText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = byText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public void stop() {
        server.stop();
    }
}
