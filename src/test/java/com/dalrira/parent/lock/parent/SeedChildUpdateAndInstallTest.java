package com.dalrira.parent.lock.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalrira.parent.lock.parent.StandInSession.byText;
import static com.dalrira.parent.lock.parent.StandInSession.idle;
import static com.dalrira.parent.lock.parent.StandInSession.next;
import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.appstore.home.AppCenterActivity;
import com.dalrira.parent.lock.parent.appstore.ui.AppSearchActivity;
import com.dalrira.parent.lock.parent.appstore.ui.WaitInstallAppActivity;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.LoginParams;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams;
import com.dalrira.parent.lock.parent.network.api.LoginApiService;
import com.dalrira.parent.lock.parent.ota.CotaManager;
import com.dalrira.parent.lock.parent.ota.OtaActivity;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MainRoutes;
import stubs.server.StandInServer;

/** The seed child 10001, bound against the stand-in server: its firmware update (系统升级) and installs from the store. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SeedChildUpdateAndInstallTest {
    private static final String PHONE = "13900000028";
    private static final long CHILD = 10001;
    /** One port for every test: the app's repositories keep the server address they were made with. */
    private static int port;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(ApplicationProvider.getApplicationContext());
        server = StandInServer.start(port);
        port = server.port();
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        LoginApiService api = LoginApiService.getInstance();
        CallKt.execute2(api.sendVerifyCode(new CommonRequest<>(new VerifyCodeParams(PHONE, 1))), true);
        LoginResult login = CallKt.execute2(api.login(new CommonRequest<>(
                new LoginParams(PHONE, MainRoutes.smsCode(server, PHONE)))), true).getData();
        StandInSession.signIn(login);
        StandInSession.bindChild(CHILD);
        DeviceRepository repository = DeviceRepository.Companion.getInstance();
        repository.getDeviceEntityLiveData().setValue(DeviceHelper.INSTANCE.getDeviceByChildId(CHILD));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 系统升级 asks the OTA check for the seed child; sending the offered update records it, and the row stays 已发送. */
    @Test
    public void theUpdateCheckIsAskedForTheSeedChildAndASentVersionIsRecorded() {
        server.addChildRecord("ota", JsonParser.parseString("{\"imei\":\"860000000010001\",\"dstVersion\":\"s.1.0.2.0\","
                + "\"displayVersion\":\"V2.0\",\"size\":1572864,\"description\":\"修复已知问题\"}"));
        OtaActivity ota = Robolectric.buildActivity(OtaActivity.class).setup().get();
        RecyclerView list = ota.findViewById(R.id.device_list);
        TextView action = until(() -> list.getChildCount() == 1 ? (TextView) list.getChildAt(0).findViewById(R.id.action_button) : null,
                b -> b != null && ota.getString(R.string.ota_update).contentEquals(b.getText()));

        action.performClick();
        idle();
        pickFirst();
        until(() -> CotaManager.Companion.getInstance().hasSentRecently(CHILD, "s.1.0.2.0"), sent -> sent);
        idle();
        assertEquals(ota.getString(R.string.ota_has_send),
                ((TextView) list.getChildAt(0).findViewById(R.id.action_button)).getText().toString());
    }

    /** Two catalogue apps installed from the store's search reach the server and are both in the wait list. */
    @Test
    public void twoCatalogueAppsInstalledToTheSeedChildAreInTheWaitList() {
        DeviceRepository.Companion.getInstance().queryDeviceData();
        until(() -> DeviceRepository.Companion.getInstance().getChildExtLiveData().getValue(), ext -> ext != null);
        AppCenterActivity center = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        center.findViewById(R.id.search_layout).performClick();
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class, next(AppSearchActivity.class)).setup().get();
        RecyclerView hot = search.findViewById(R.id.hot_search_recycler_view);
        until(hot::getChildCount, n -> n >= 2);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // apart, as a finger taps
            names.add(((TextView) hot.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
            hot.getChildAt(i).findViewById(R.id.app_btn).performClick();
            idle();
            pickFirst();
            idle();
            assertEquals(search.getString(R.string.app_wait_install),
                    ((TextView) hot.getChildAt(i).findViewById(R.id.app_btn)).getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the batch goes out 10 s after the last pick

        WaitInstallAppActivity wait = Robolectric.buildActivity(WaitInstallAppActivity.class).setup().get();
        ViewGroup waiting = wait.findViewById(R.id.wait_list_view);
        until(() -> waiting.getVisibility() == View.VISIBLE && byText(waiting, names.get(0)) != null
                && byText(waiting, names.get(1)) != null, shown -> shown);
    }

    /** Picks the first line of the list dialog showing (the network choice: 移动数据和WLAN). */
    private static void pickFirst() {
        assertNotNull("a choice is asked", ShadowDialog.getLatestDialog());
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertNotNull(choices);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        idle();
    }

    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
