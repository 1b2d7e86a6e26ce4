/*
 * Handles the course-alarm broadcast by finding every stored alarm subject whose alarm times
 * include the time carried in the intent. It posts a notification for each match and then resets
 * AlarmState.
 */
package com.dalrira.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.schedule.model.AlarmSubject;
import app.core.schedule.util.AlarmNotifier;
import app.core.schedule.util.AlarmState;
import app.core.schedule.util.ScheduleDao;

import java.util.List;

public class CourseAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "CourseAlarmReceiver";
    private static final String ALARM_INTENT_ACTION = "com.dalrira.schedule.action.COURSE_ALARM";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive intent=" + intent);
        if( null == intent ) return;
        String action = intent.getAction();

        if( ALARM_INTENT_ACTION.equals(action) ) {
            // A missing extra defaults to Long.MAX_VALUE, which matches only a subject time that
            // is itself Long.MAX_VALUE.
            long currentTime = intent.getLongExtra("alarmTime", Long.MAX_VALUE);
            List<AlarmSubject> alarmSubjectList= ScheduleDao.getInstance().getAlarmSubjects();
            Log.d(TAG, "currentTime="+currentTime+" alarmSubjectList.size()="+alarmSubjectList.size());
            for(AlarmSubject alarmSubject : alarmSubjectList) {
                Log.d(TAG, "alarmSubject="+alarmSubject.getName());
                List<Long> alarmTimeList = alarmSubject.getAlarmTimes();
                for(Long alarmTime: alarmTimeList) {
                    // Compares the times by value after unboxing. A subject that lists the same
                    // time twice notifies twice: for example, times [900, 1000, 1000] with
                    // currentTime 1000 give two notify calls.
                    if( alarmTime == currentTime ) {
                        AlarmNotifier.notify(context, alarmSubject.getId(),
                                alarmSubject.getTitle(), alarmSubject.getLocation(), alarmSubject.getRemindBefore());
                    }
                }
            }

            // Runs after the scan even when nothing matched, but only for this action.
            AlarmState.reset();
        }
    }
}
