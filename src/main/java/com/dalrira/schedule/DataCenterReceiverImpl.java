/*
 * Handles two kinds of incoming events. A course alarm bundle is matched by its alarmTime against
 * every alarm time of every stored AlarmSubject; each match posts a notification, and AlarmState
 * is then reset. A push message starts a DataCenterSdk request, and the response is parsed for its
 * first semester. The stored record for that semester id then decides whether nothing happens, the
 * record is saved locally, or the response body is turned back into JSON and posted on EventBus as
 * a ScheduleEvent.
 */
package com.dalrira.schedule;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.dalrira.datacenter.receiver.DataCenterReceiver;

import app.core.schedule.model.AlarmSubject;
import app.core.schedule.model.DataCenterResult;
import app.core.schedule.data.ScheduleEvent;
import app.core.schedule.net.CourseResponse;
import app.core.schedule.net.Semester;
import app.core.schedule.network.bean.CenterResponse;
import app.core.schedule.util.AlarmNotifier;
import app.core.schedule.util.AlarmState;
import com.dalrira.parent.lock.parent.util.AppContext;
import app.core.schedule.util.DataCenterSdk;
import app.core.schedule.util.RecordStore;
import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.ScheduleUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * handleAlarmWakeup handles course alarm bundles; handleJPushMessage handles push messages by requesting fresh data.
 */
public class DataCenterReceiverImpl extends DataCenterReceiver {
    private static final String TAG = "DataCenterReceiverImpl";

    @Override
    public void handleAlarmWakeup(Bundle extras) {
        Log.d(TAG, "onWakeUpAlarmArrival bundle=" + extras);
        // Null extras, and bundles whose AlarmType is not "CourseAlarm", are ignored.
        if (extras == null) {
            return;
        }
        String type = extras.getString("AlarmType");
        if ("CourseAlarm".equals(type)) {
            // A missing alarmTime defaults to Long.MAX_VALUE, so it matches only a stored time of
            // exactly that value.
            long alarmTime = extras.getLong("alarmTime", Long.MAX_VALUE);
            ScheduleDao dao = ScheduleDao.getInstance();
            List<AlarmSubject> alarmSubjectList = dao.getAlarmSubjects();
            Log.d(TAG, "currentTime=" + alarmTime + " alarmSubjectList.size()=" + alarmSubjectList.size());
            Context context = AppContext.getContext();
            for (AlarmSubject alarmSubject : alarmSubjectList) {
                Log.d(TAG, "alarmSubject=" + alarmSubject.getName());
                for (Long time : alarmSubject.getAlarmTimes()) {
                    // Matching is exact, and neither loop breaks early. A subject with two times
                    // equal to alarmTime is therefore notified twice.
                    if (time == alarmTime) {
                        AlarmNotifier.notify(context, alarmSubject.getId(),
                                alarmSubject.getTitle(), alarmSubject.getLocation(), alarmSubject.getRemindBefore());
                    }
                }
            }
            // The reset runs once per course alarm bundle, whether or not anything matched.
            AlarmState.reset();
        }
    }

    @Override
    public void handleJPushMessage(long msgId, String extra) {
        Log.d(TAG, "onPushMessage msgId=" + msgId + ",extra =" + extra);
        DataCenterSdk.getInstance();
        // The request is skipped when the static support flag is false.
        if (!DataCenterSdk.SUPPORT_DATA_CENTER_SDK) {
            Log.d(TAG, "SUPPORT_DATA_CENTER_SDK = false");
            return;
        }

        DataCenterSdk.getInstance().request(new DataCenterSdk.DataCallback() {
            @Override
            public void onResult(DataCenterResult code, String extra) {
                DataCenterResult record = null;
                CourseResponse body = null;
                // Only the first semester item is used. A parse failure, a null body, or an empty
                // or null item list throws inside the try and leaves record null, and the method
                // then does nothing.
                try {
                    CenterResponse response = ScheduleUtils.parseResponse(extra);
                    body = response.getBody();
                    Log.d(TAG, "call_method=" + " code=" + response.getCode()
                            + body);
                    List<Semester> items = body.getItems();
                    Log.d(TAG, "call_method=" + "adfas");
                    Semester item = items.get(0);
                    record = RecordStore.getInstance().getRecord(item.getId());
                    Log.d(TAG, "call_method=" + "ffff");

                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (record != null) {
                    // An unchanged record stops here, without saving or posting.
                    if (ScheduleUtils.isUnchanged(record)) {
                        Log.d(TAG, "---------->onCompleted but data is not change!");
                        return;
                    }

                    // Outside remote mode, the record is saved and no event is posted.
                    if (!ScheduleUtils.isRemoteMode()) {
                        ScheduleUtils.saveRecord(record);
                        return;
                    }

                    // post message
                    if (body != null) {
                        // The parsed body is serialized back to JSON with Gson, and the event
                        // carries that JSON together with 1000.
                        String json = new Gson().toJson(body);
                        ScheduleEvent event = new ScheduleEvent(json, 1000);
                        EventBus.getDefault().post(event);
                    }

                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
