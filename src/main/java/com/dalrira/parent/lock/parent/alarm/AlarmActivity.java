/*
 * Hosts the alarm list screen: it loads AlarmClockFragment into R.id.frameLayout and reports its
 * lifecycle to an AlarmViewModel through two state holders, resumedState and restartedState. It
 * also adds the stored alarms of the current child to the activity's dump output.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.alarm.bean.Alarm;
import com.dalrira.parent.lock.parent.alarm.ui.AlarmClockFragment;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel;
import com.dalrira.parent.lock.parent.util.AppConfig2;
import com.dalrira.parent.lock.parent.util.CursorUtils;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public final class AlarmActivity extends BaseActivity {
    public AlarmViewModel alarmViewModel;

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        Cursor c = null;
        super.dump(prefix, fd, writer, args);
        // Both ids come from TimeUtil. With childId 7 and parentId 3, the filter is "childId = 7
        // AND parentId = 3"; with --all as the first argument it is just "childId = 7".
        long childId = TimeUtil.getChildId();
        long parentId = TimeUtil.getParentId();
        writer.println("\n\nAlarm: Current childId = " + childId + ", parentId = " + parentId);
        String where = "childId = " + childId;
        // Without "--all" only the alarms of the current parent are listed
        if (args == null || args.length == 0 || !TextUtils.equals(args[0], "--all")) {
            where = where + " AND parentId = " + parentId;
        }
        try {
            Cursor cursor = SettingsHelper.queryAlarms(getContentResolver(), where, null);
            c = cursor;
            if (cursor != null) {
                // Each row is turned into an Alarm and printed as its display string.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        writer.println(new Alarm(cursor).toDisplayString(getApplicationContext()));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable th) {
            // Failures while dumping are ignored
        }
        // Closed after the try, so the cursor is released even when printing failed; c stays null
        // if the query threw.
        CursorUtils.closeQuietly(c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // The view model must exist before the lifecycle callbacks below write to it.
        this.alarmViewModel = AlarmViewModel.Companion.obtain(this, this);
        // After a recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new AlarmClockFragment()).commit();
        }
        // Passes on the video type read from AppConfig2.
        setYanShiVideoType(AppConfig2.getYanShiVideoType());
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumedState is true from onResume until onPause.
        this.alarmViewModel.getResumedState().setValue(Boolean.FALSE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logWithTag("AlarmActivity", "onRestart");
        // onRestart runs before onStart and onResume, so restartedState is true only until
        // onResume clears it. It becomes true only when the activity returns from being stopped,
        // never on first launch.
        this.alarmViewModel.getRestartedState().setValue(Boolean.TRUE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logWithTag("AlarmActivity", "onResume");
        this.alarmViewModel.getRestartedState().setValue(Boolean.FALSE);
        this.alarmViewModel.getResumedState().setValue(Boolean.TRUE);
    }
}
