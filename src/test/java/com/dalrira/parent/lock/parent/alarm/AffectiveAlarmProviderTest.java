package com.dalrira.parent.lock.parent.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.alarm.bean.Alarm;
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm;
import com.dalrira.parent.lock.parent.alarm.utils.FestivalUtil;
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarms kept in alarms.db through the provider, and their next ring time. */
@RunWith(RobolectricTestRunner.class)
public class AffectiveAlarmProviderTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(AffectiveAlarmProvider.class,
                "com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider");
    }

    /** A new alarm as the add screen stores it is read back, unsynced, with its label. */
    @Test
    public void addedAlarmIsReadBackUnsynced() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("enabled", 1);
        values.put("hour", 7);
        values.put("minutes", 30);
        values.put("daysofweek", BaseAlarm.DaysOfWeek.CODE_EVERYDAY);
        values.put("parentId", 11L);
        values.put("childId", 22L);
        values.put("sync", 0);
        values.put("singleTime", 0);
        values.put("message", "起床");
        values.put("utf8Label", SettingsHelper.splitLabel("起床").getSecond());
        resolver.insert(BaseAlarm.AlarmColumns.contentUri, values);

        Cursor cursor = SettingsHelper.queryAlarms(resolver, "childId = ?", new String[]{"22"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        Alarm alarm = new Alarm(cursor);
        cursor.close();
        assertEquals(7, alarm.hour);
        assertEquals(30, alarm.minutes);
        assertEquals(11L, alarm.parentId);
        assertEquals(false, alarm.sync);
        assertEquals("起床", SettingsHelper.decodeLabel(alarm.utf8Label));
    }

    /** A legal-working-day alarm skips a listed holiday on a weekday. */
    @Test
    public void legalWorkingDayAlarmSkipsHoliday() {
        Calendar monday = Calendar.getInstance();
        monday.set(2030, Calendar.JANUARY, 7, 6, 0, 0); // a Monday, before the alarm's 07:00
        monday.set(Calendar.MILLISECOND, 0);
        context.getSharedPreferences(FestivalUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(FestivalUtil.dayKey(monday), 1).commit();
        Alarm alarm = new Alarm();
        alarm.hour = 7;
        alarm.minutes = 0;
        alarm.singleTime = BaseAlarm.SINGLE_TIME_NO;
        alarm.daysOfWeek = new BaseAlarm.DaysOfWeek(BaseAlarm.DaysOfWeek.CODE_LEGAL_WORKING_DAY);

        long next = SettingsHelper.nextAlarmTime(FestivalUtil.getHolidayPreferences(context), alarm, monday.getTimeInMillis());

        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(next);
        assertEquals(Calendar.TUESDAY, ring.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertTrue(next > monday.getTimeInMillis());
    }
}
