package com.dalrira.parent.lock.parent;

import static com.dalrira.parent.lock.parent.StandInSession.signIn;
import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.DeviceViewModel;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoReq;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult;
import com.dalrira.parent.lock.parent.notification.ui.NotificationDetailViewModel;
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository;
import com.dalrira.parent.lock.parent.util.DataRepository;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.dalrira.parent.lock.parent.wechat.WechatControlRepository;

import cn.jpush.android.service.PushChannel;

import java.time.Duration;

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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The stand-in server answers as the real one: what the child's device posts, the parent's decisions, binding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StandInServerRulesTest {
    private static final long CHILD = 10001;
    private StandInSession session;
    private LoginResult parent;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class, NotificationNetwork.class, RemoteDataRepository.class,
                WechatControlRepository.class, DataRepository.class);
        parent = session.login("13900000051");
        signIn(parent);
        TimeUtil.saveCurrentChildId(CHILD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The child's app use posted while the app runs: its push brings it into the app's usage data. */
    @Test
    public void appUsePostedByTheChildReachesTheApp() throws Exception {
        StandInSession.bindChild(CHILD);
        // The app's DataRepository keeps the database it was first made with (another test's, in this JVM).
        ParentApplication.Companion.setDataRepository(DataRepository.getInstance(ParentApplication.getInstance().getDatabase()));
        long now = System.currentTimeMillis();
        post("standin/child/appEvents", "{\"childDeviceId\":\"860000000010001\",\"childId\":" + CHILD
                + ",\"packageName\":\"com.example.paint\",\"className\":\"\",\"appType\":1,\"enterTime\":" + (now - 60_000)
                + ",\"exitTime\":" + now + ",\"todayTime\":60000,\"appCategory\":1,\"appCategoryName\":\"学习\"}");
        for (String push : session.server.takePushes(parent.getUid())) {
            PushChannel.deliver(ApplicationProvider.getApplicationContext(), push);
        }

        until(() -> ParentApplication.getInstance().getDatabase().getAppEventDao().findBetween(CHILD, now - 60_000, now),
                rows -> rows.stream().anyMatch(e -> e.getPkgName().equals("com.example.paint")));
    }

    /** The child's app use that no push announced comes in with the app's periodic pull, three minutes on. */
    @Test
    public void appUseComesInWithThePeriodicPull() {
        StandInSession.bindChild(CHILD);
        ParentApplication.Companion.setDataRepository(DataRepository.getInstance(ParentApplication.getInstance().getDatabase()));
        RemoteDataRepository.Companion.getInstance();
        long now = System.currentTimeMillis();
        session.server.addChildRecord("appEvents", com.google.gson.JsonParser.parseString("{\"childId\":" + CHILD
                + ",\"packageName\":\"com.example.paint\",\"appType\":1,\"enterTime\":" + (now - 60_000)
                + ",\"exitTime\":" + now + ",\"todayTime\":60000,\"appCategory\":1}"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        until(() -> ParentApplication.getInstance().getDatabase().getAppEventDao().findBetween(CHILD, now - 60_000, now),
                rows -> rows.stream().anyMatch(e -> e.getPkgName().equals("com.example.paint")));
    }

    /** Agreed and refused mini-program requests come back decided with the next todo sync. */
    @Test
    public void miniProgramDecisionsStayDecided() {
        miniProgramRequest(601, "成语接龙");
        miniProgramRequest(602, "古诗词");

        new NotificationDetailViewModel().addWechatInstantAppResponse(todo(601).toNotificationEntity(), true);
        new NotificationDetailViewModel().addWechatInstantAppResponse(todo(602).toNotificationEntity(), false);

        assertEquals("agreed", 2, (int) until(() -> todo(601).getStatus(), s -> s != 1));
        assertEquals("refused", 3, (int) until(() -> todo(602).getStatus(), s -> s != 1));
    }

    /** A QR text no child device registered is refused with the server's message; once the device registers, it binds. */
    @Test
    public void onlyARegisteredChildDeviceBinds() throws Exception {
        String qr = "http://127.0.0.1/bind?child=10009";
        DeviceViewModel model = new DeviceViewModel(DeviceRepository.Companion.getInstance());

        model.applyBindingByUrl(qr);
        until(ShadowToast::getTextOfLatestToast, "绑定信息无效"::equals);
        assertNull(DeviceHelper.INSTANCE.getDeviceByChildId(10009));

        post("standin/child/register", "{\"childId\":10009,\"landingPageUrl\":\"" + qr + "\",\"bindNo\":\"345678\","
                + "\"nickname\":\"小刚\",\"deviceData\":{\"electricQuantity\":50,\"onlineStatus\":1}}");
        model.applyBindingByUrl(qr);
        until(() -> DeviceHelper.INSTANCE.getDeviceByChildId(10009), d -> d != null && d.getStatus() == 2);
    }

    /** The child's request for a mini program, as its device posts it (applyType 31, the name in its ext). */
    private void miniProgramRequest(long id, String name) {
        long now = System.currentTimeMillis();
        session.server.addChildRecord("noticeTodos", com.google.gson.JsonParser.parseString("{\"id\":" + id
                + ",\"parentId\":0,\"childId\":" + CHILD + ",\"applyId\":" + id + ",\"applyType\":31,\"status\":1,"
                + "\"ext\":\"{\\\"childId\\\":" + CHILD + ",\\\"childName\\\":\\\"小明\\\",\\\"name\\\":\\\"" + name
                + "\\\",\\\"remarks\\\":\\\"\\\",\\\"currentTime\\\":" + now + "}\",\"createTime\":" + now
                + ",\"isReaded\":0,\"modifyTime\":" + now + "}"));
    }

    /** The todo as the app's todo sync fetches it. */
    private static NoticeTodoResult todo(long id) {
        for (NoticeTodoResult t : CallKt.execute2(NotificationNetwork.Companion.getInstance()
                .fetchTodos(new CommonRequest<>(new NoticeTodoReq(1, 30))), true).getData().getList()) {
            if (t.getId() == id) {
                return t;
            }
        }
        throw new AssertionError("no todo " + id);
    }

    /** A post of the child's device to the stand-in server. */
    private void post(String path, String json) throws Exception {
        Request r = new Request.Builder().url(session.server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(r).execute()) {
            assertEquals(200, response.code());
        }
    }
}
