package app.core.schedule.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.schedule.CourseAlarmReceiver;

import app.core.schedule.model.AlarmSubject;

/**
 * Keeps one AlarmManager alarm set at the next due course reminder; CourseAlarmReceiver gets it
 * with that time as "alarmTime" and calls reset() again for the one after.
 */
public class AlarmState {
    public static final String ACTION = "com.dalrira.schedule.action.COURSE_ALARM";

    public static void reset() {
        Context context = AppContext.getContext();
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (AlarmSubject subject : ScheduleDao.getInstance().getAlarmSubjects()) {
            for (Long time : subject.getAlarmTimes()) {
                if (time > now && time < next) {
                    next = time;
                }
            }
        }
        Intent intent = new Intent(ACTION).setClass(context, CourseAlarmReceiver.class);
        AlarmManager manager = context.getSystemService(AlarmManager.class);
        if (next == Long.MAX_VALUE) {
            manager.cancel(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        intent.putExtra("alarmTime", next);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // exact alarms need the user's grant from Android 12 on; without it the alarm may come a little late
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || manager.canScheduleExactAlarms()) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, operation);
        } else {
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, operation);
        }
    }
}
