package com.dalrira.parent.lock.parent.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoReq;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult;
import com.dalrira.parent.lock.parent.notification.ui.ClearPasswordDetailActivity;
import com.dalrira.parent.lock.parent.util.ClickUtils;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import stubs.server.StandInServer;

/** The child asks to clear its lock-screen password (todo applyType 5, notice 23001); the parent answers on its detail screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClearPasswordReplyTest {
    private static final long CHILD = 10001;
    private static final String PHONE = "13900000023";
    private StandInSession session;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(NotificationNetwork.class);
        server = session.server;
        StandInSession.signIn(session.login(PHONE));
        TimeUtil.saveCurrentChildId(CHILD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Refuse reaches the stand-in as a refusal (status 3), agree as an agreement (status 2). */
    @Test
    public void refusingReachesTheServerAsARefusalAndAgreeingAsAnAgreement() {
        request(501);
        request(502);
        answer(501, R.id.btn_refuse);
        answer(502, R.id.btn_agree);
        assertEquals(3, status(501));
        assertEquals(2, status(502));
    }

    /** The child's request as its device posts it to the server. */
    private void request(long id) {
        long now = System.currentTimeMillis();
        JsonObject ext = new JsonObject();
        ext.addProperty("childId", CHILD);
        ext.addProperty("childName", "小明");
        ext.addProperty("imgUrl", "");
        ext.addProperty("t", now);
        JsonObject todo = new JsonObject();
        todo.addProperty("id", id);
        todo.addProperty("parentId", 0);
        todo.addProperty("childId", CHILD);
        todo.addProperty("applyId", id);
        todo.addProperty("applyType", 5);
        todo.addProperty("status", 1);
        todo.addProperty("ext", ext.toString());
        todo.addProperty("createTime", now);
        todo.addProperty("isReaded", 0);
        todo.addProperty("modifyTime", now);
        server.addChildRecord("noticeTodos", todo);
    }

    /** Opens the request (as the todo sync brings it) and taps the button. */
    private void answer(long id, int button) {
        for (NoticeTodoResult t : CallKt.execute2(NotificationNetwork.Companion.getInstance()
                .fetchTodos(new CommonRequest<>(new NoticeTodoReq(1, 30))), true).getData().getList()) {
            if (t.getId() == id) {
                ClearPasswordDetailActivity.Companion.setNotification(t.toNotificationEntity());
            }
        }
        ClearPasswordDetailActivity page = Robolectric.buildActivity(ClearPasswordDetailActivity.class).setup().get();
        // the buttons take no tap within half a second of the last one (the emulated clock starts anew in each case)
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(button).performClick();
        for (int i = 0; i < 200 && status(id) == 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private long status(long id) {
        for (JsonElement e : server.childRecords("noticeTodos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().get("status").getAsLong();
            }
        }
        throw new AssertionError("no todo " + id);
    }
}
