package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.schedule.model.MySubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.schedule.util.ScheduleDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseAlarmReceiverTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScheduleDao.getInstance().clear();
    }

    /** The course alarm broadcast at a course's reminder time posts that course's notification. */
    @Test
    public void alarmPostsTheCourseNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ScheduleDao.getInstance().add(new MySubject(1, 2, 0, "英语", "", 1, 600000L,
                new ArrayList<>(Arrays.asList(3)), ""));
        long time = ScheduleDao.getInstance().getAlarmSubjects().get(0).getAlarmTimes().get(0);

        app.sendBroadcast(new Intent("com.dalrira.schedule.action.COURSE_ALARM").setPackage(app.getPackageName())
                .putExtra("alarmTime", time));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("英语 即将上课", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周一 第2节 08:55 10分钟后上课", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
