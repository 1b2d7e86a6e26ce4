package com.dalrira.parent.lock.parent.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalralia.homeworkremind.view.WheelView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.alarm.bean.Alarm;
import com.dalrira.parent.lock.parent.alarm.ui.view.TimePicker;
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The alarm screens: the time wheels, adding alarms at AM and PM times, and the info page. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    /** A user's drag of the wheel, one row at a time, from its value to the item at index. */
    static void pick(NumberPicker wheel, int index) {
        int rows = index - wheel.getValue();
        if (rows == 0) return;
        int row = wheel.getHeight() / 3;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        y -= Math.signum(rows) * (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            y -= Math.signum(rows) * row;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A wheel given its items as displayed values offers each of them to the user. */
    @Test
    public void wheelGivenItemsLetsEachBeChosen() {
        WheelView wheel = new WheelView(ApplicationProvider.getApplicationContext());
        String[] items = {"上午", "中午", "下午", "晚上"};
        wheel.setDisplayedValues(items);
        List<Integer> chosen = new ArrayList<>();
        wheel.setOnWheelChangedListenerInScrolling((w, oldValue, newValue) -> chosen.add(newValue));
        FrameLayout screen = new FrameLayout(ApplicationProvider.getApplicationContext());
        screen.addView(wheel, 200, 300);
        screen.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 200, 300);

        for (int i = 1; i < items.length; i++) {
            pick(wheel, i);
            assertEquals(items[i], wheel.getDisplayedValues()[wheel.getValue()]);
        }
        assertEquals(List.of(1, 2, 3), chosen);
    }

    /** Alarms set on the wheels to 7:30 AM and 9:15 PM (repeating every day) are stored with those times. */
    @Test
    public void alarmsAtAmAndPmTimesAreStoredWithThoseHours() throws Exception {
        TimeUtil.setUid(11L);
        TimeUtil.setChildId(10001L);
        addAlarm(7, 30, 0, "起床");
        addAlarm(9, 15, 1, "睡觉");

        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 100 && stored.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stored.clear();
            try (Cursor cursor = SettingsHelper.queryAlarms(
                    ApplicationProvider.getApplicationContext().getContentResolver(), "childId = ?", new String[]{"10001"})) {
                while (cursor.moveToNext()) {
                    Alarm alarm = new Alarm(cursor);
                    stored.add(SettingsHelper.decodeLabel(alarm.utf8Label) + " " + alarm.hour + ":" + alarm.minutes);
                }
            }
        }
        assertEquals(List.of("起床 7:30", "睡觉 21:15"), stored);
    }

    private void addAlarm(int hour, int minute, int amPm, String label) {
        ActivityController<AlarmAddAlarmActivity> controller = Robolectric.buildActivity(AlarmAddAlarmActivity.class).setup();
        AlarmAddAlarmActivity activity = controller.get();
        activity.findViewById(R.id.alarm_settings_repeat_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.alarm_repeat_type_everyday_button).performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        TimePicker picker = activity.findViewById(R.id.time_picker);
        pick(picker.hourWheel, hour - 1);
        pick(picker.minuteWheel, minute);
        pick(picker.amPmWheel, amPm);
        ((EditText) activity.findViewById(R.id.label_edit)).setText(label);
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /** The info page shows the alarm's label as typed, decoded from its stored form as the list does. */
    @Test
    public void infoPageShowsTheDecodedLabel() {
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 30;
        alarm.utf8Label = SettingsHelper.splitLabel("起床").getSecond();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AlarmInfoActivity.class)
                .putExtra("alarm", alarm);
        AlarmInfoActivity activity = Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("起床", ((TextView) activity.findViewById(R.id.alarm_label)).getText().toString());
    }
}
