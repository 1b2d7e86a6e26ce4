package com.dalrira.parent.lock.parent.notification;

import static org.junit.Assert.assertEquals;

import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResult;
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationExtentTimeBean;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A child's request as the server sends it, stored, shown and answered from the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRequestTest {

    /** A request for more play time is answered with the kind of time and the minutes the child asked for. */
    @Test
    public void extraTimeRequestIsAnsweredWithWhatTheChildAskedFor() {
        String ext = "{\"parentId\":5,\"parentName\":\"爸爸\",\"childId\":9,\"childName\":\"小明\","
                + "\"delayType\":1,\"limitTime\":30,\"remarks\":\"作业写完了\",\"type\":2}";
        NoticeTodoResult todo = new NoticeTodoResult(77L, 5L, 9L, 12, 3, 1, ext,
                System.currentTimeMillis(), 0, 0L);

        AppUsageEntity request = todo.toNotificationEntity();
        NotificationExtentTimeBean answer = ControlUtils.INSTANCE.getTime(request);

        assertEquals(4003, request.getMsgType());
        assertEquals(0, request.getStatus());
        assertEquals("作业写完了", request.getExtra2());
        assertEquals(1, answer.getRequestType());
        assertEquals(30, answer.getRequestTime());
        assertEquals(12L, answer.getApplyId());
        assertEquals(9L, answer.getChildId());
    }
}
