package com.dalrira.parent.lock.parent.notification;

import static com.dalrira.parent.lock.parent.StandInSession.signIn;
import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.http.CallKt;
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult;
import com.dalrira.parent.lock.parent.http.bean.CommonRequest;
import com.dalrira.parent.lock.parent.http.bean.LoginResult;
import com.dalrira.parent.lock.parent.http.bean.MemberInfo;
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoReq;
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult;
import com.dalrira.parent.lock.parent.notification.ui.NotificationDetailViewModel;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;
import com.dalrira.parent.lock.parent.profiles.ui.MemberRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A second account asks to join child 10001's family; the admin finds the request among the todos and answers it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindRequestTest {
    private static final long CHILD = 10001;
    private StandInSession session;
    private LoginResult admin;
    private LoginResult second;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class, NotificationNetwork.class, MemberRepository.class);
        admin = session.login("13900000021");
        second = session.login("13900000022");
        signIn(admin);
        assertEquals(2, bind().getStatus());
        signIn(second);
        assertEquals("the second account waits for the admin", 1, bind().getStatus());
        signIn(admin);
        StandInSession.bindChild(CHILD);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void refusingLeavesTheParentsAsTheyWereAndStaysRefusedAfterTheNextSync() {
        AppUsageEntity request = bindRequest();
        assertEquals(1001, request.getMsgType());
        assertEquals("waiting", 0, request.getStatus());
        assertEquals(second.getUid(), (long) request.getParentId());

        new NotificationDetailViewModel().bindResponse(request, false, "妈妈");

        assertEquals("refused", 3, (int) until(() -> bindRequest().getStatus(), s -> s != 0));
        List<MemberInfo> parents = parents();
        assertEquals(1, parents.size());
        assertEquals(admin.getUid(), parents.get(0).getId());
    }

    @Test
    public void agreeingAddsTheSecondAccountUnderTheIdentityChosen() {
        new NotificationDetailViewModel().bindResponse(bindRequest(), true, "妈妈");

        assertEquals("agreed", 2, (int) until(() -> bindRequest().getStatus(), s -> s != 0));
        MemberInfo joined = null;
        for (MemberInfo m : parents()) {
            if (m.getId() == second.getUid()) {
                joined = m;
            }
        }
        assertTrue(joined != null);
        assertEquals("妈妈", joined.getParentIdentity());
    }

    /** The bind request among the todos, as the todo sync stores it. */
    private AppUsageEntity bindRequest() {
        List<NoticeTodoResult> todos = CallKt.execute2(NotificationNetwork.Companion.getInstance()
                .fetchTodos(new CommonRequest<>(new NoticeTodoReq(1, 30))), true).getData().getList();
        for (NoticeTodoResult t : todos) {
            if (t.getApplyType() == 1) {
                return t.toNotificationEntity();
            }
        }
        throw new AssertionError("no bind request among " + todos);
    }

    private List<MemberInfo> parents() {
        AtomicReference<List<MemberInfo>> list = new AtomicReference<>();
        MemberRepository.Companion.getInstance().getParentsList(CHILD, list::set);
        return until(list::get, l -> l != null);
    }

    private ApplyBindResult bind() {
        AtomicReference<ApplyBindResult> result = new AtomicReference<>();
        DeviceRepository.Companion.getInstance().applyBind("http://127.0.0.1/bind?child=" + CHILD, result::set);
        return until(result::get, r -> r != null);
    }
}
