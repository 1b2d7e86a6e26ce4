/*
 * Defines the alarm record shared by storage, Parcel transport and display, together with its
 * column layout and a weekly repeat mask. Fields are filled either from a cursor row whose columns
 * follow AlarmColumns.projection or from a Parcel written by writeToParcel. Projection order,
 * cursor indices and parcel order are therefore three lists that must stay aligned. DaysOfWeek
 * keeps repeat days as bits, Monday at bit 0 and Sunday at bit 6, and turns them into text. It
 * also computes how many days ahead the next matching day lies, either from the bits alone or from
 * a caller-supplied per-day int array.
 */
package com.dalrira.parent.lock.parent.alarm.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.util.Log;

import com.dalrira.parent.lock.parent.R;

import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;

public class BaseAlarm implements Parcelable {

    public static final long DEFAULT_PARENT_ID = 0;
    public static final long DEFAULT_CHILD_ID = 0;

    public static final int SYNC_YES = 1;
    public static final int SYNC_NO = 0;
    public static final int DEFAULT_SYNC = SYNC_NO;

    public static final int SINGLE_TIME_YES = 1;
    public static final int SINGLE_TIME_NO = 0;

    public static final long DEFAULT_SWITCH_TIME = 0;
    public static final int DEFAULT_SINGLE_TIME = SINGLE_TIME_YES;

    public static final int USE_STUDENT_SETTING_YES = 1;
    public static final int USE_STUDENT_SETTING_NO = 0;
    public static final int DEFAULT_USE_STUDENT_SETTING = USE_STUDENT_SETTING_NO;

    public static final int VIBRATION_ON = 0;
    public static final int VIBRATION_OFF = 1;
    /**
     * VIBRATION_INVALID and VOLUME_INVALID are the values Alarm's JSON constructor stores when the
     * student setting is in use.
     */
    public static final int VIBRATION_INVALID = -1;
    public static final int DEFAULT_VIBRATION = VIBRATION_ON;

    public static final int VOLUME_0 = 0;
    public static final int VOLUME_50 = 50;
    public static final int VOLUME_100 = 100;
    public static final int VOLUME_INVALID = -1;
    public static final int DEFAULT_VOLUME = VOLUME_0;

    public static final int DEFAULT_VERSION = 0;

    /**
     * Receipt code is -1 when unset; Alarm.toDisplayString uses the value as a key into
     * ConfigManager.receiptTexts.
     */
    public static final int DEFAULT_RECEIPT = -1;

    public static final long DEFAULT_RECEIPT_TIME = 0;

    public boolean enabled = true;

    // Repeat days encoded as a bit mask.
    public DaysOfWeek daysOfWeek = new DaysOfWeek(0);

    public int hour;

    public int minutes;

    /**
     * Milliseconds. getDateText passes it to Calendar.setTimeInMillis, and it supplies the date
     * shown for single-time alarms.
     */
    public long time;

    /**
     * Read from the message column; an empty string counts as missing in the two getters below.
     */
    public String label;

    public long parentId;

    public long childId;

    public long timestamp;

    /**
     * SINGLE_TIME_YES or SINGLE_TIME_NO. DaysOfWeek.toString shows the date for the first, the
     * repeat days for the second, and an empty string for any other value.
     */
    public int singleTime = DEFAULT_SINGLE_TIME;

    public long switchTime;

    public int useStudentSetting;

    public int vibrate;

    public int volume;

    public int version;

    public int receipt = DEFAULT_RECEIPT;

    public long receiptTime;
    
    public String utf8Label;

    public BaseAlarm() {
    }

    public String getLabel() {
        // Normalises an empty label to null so callers only test one case.
        if (label == null || label.length() == 0) return null;
        else return label;
    }

    public String getLabelOrDefault(Context context) {
        // Falls back to a string resource when the label is null or empty, and needs a non-null
        // context for that case.
        if (label == null || label.length() == 0) return context.getString(R.string.alarm_affection);
        else return label;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The order here must match BaseAlarm(Parcel) exactly. enabled is sent as 1 or 0 and
        // daysOfWeek as its raw mask. Alarm appends its own fields after the last write.
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        p.writeInt(daysOfWeek.getCoded());
        p.writeLong(time);
        p.writeString(label);
        p.writeLong(parentId);
        p.writeLong(childId);
        p.writeLong(timestamp);
        p.writeInt(singleTime);
        p.writeLong(switchTime);
        p.writeInt(useStudentSetting);
        p.writeInt(vibrate);
        p.writeInt(volume);
        p.writeInt(version);
        p.writeInt(receipt);
        p.writeLong(receiptTime);
        p.writeString(utf8Label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseAlarm> CREATOR = new Creator<BaseAlarm>() {
        public BaseAlarm createFromParcel(Parcel p) {
            return new BaseAlarm(p);
        }

        public BaseAlarm[] newArray(int size) {
            return new BaseAlarm[size];
        }
    };

    // Creates a new BaseAlarm from a row laid out as AlarmColumns.projection.
    public BaseAlarm(Cursor c) {
        // Indices follow projection: 5 is enabled (1 means on), 1 is hour, 2 is minutes, 3 is the
        // day mask and 4 is alarmtime. Columns 0, 9 and 20 are left for Alarm.
        enabled = (c.getInt(5) == 1);
        hour = c.getInt(1);
        minutes = c.getInt(2);
        daysOfWeek = new DaysOfWeek(c.getInt(3));
        time = c.getLong(4);
        // The message column feeds label.
        label = c.getString(6);
        parentId = c.getLong(7);
        childId = c.getLong(8);
        timestamp = c.getLong(10);
        singleTime = c.getInt(11);
        switchTime = c.getLong(12);
        useStudentSetting = c.getInt(13);
        vibrate = c.getInt(14);
        volume = c.getInt(15);
        version = c.getInt(16);
        receipt = c.getInt(17);
        receiptTime = c.getLong(18);
        utf8Label = c.getString(19);
    }

    public BaseAlarm(Parcel p) {
        // Reads in the same order writeToParcel writes; any value other than 1 for enabled means
        // disabled.
        enabled = (p.readInt() == 1);
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        time = p.readLong();
        label = p.readString();
        parentId = p.readLong();
        childId = p.readLong();
        timestamp = p.readLong();
        singleTime = p.readInt();
        switchTime = p.readLong();
        useStudentSetting = p.readInt();
        vibrate = p.readInt();
        volume = p.readInt();
        version = p.readInt();
        receipt = p.readInt();
        receiptTime = p.readLong();
        utf8Label = p.readString();
    }

    public static class AlarmColumns implements BaseColumns {
        public static final Uri contentUri =
            Uri.parse("content://com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider/alarm");

        // Uri to use to suppress notifications when changing the alarm.
        public static final Uri contentUriNoNotify =
            Uri.parse("content://com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider/alarm?notify=false");

        /**
         * Cursor constructors read by position, so each entry's index here is the index used in
         * BaseAlarm(Cursor) and Alarm(Cursor).
         */
        public static String[] projection = new String[] {
            "_id", "hour", "minutes",
            "daysofweek", "alarmtime",
            "enabled", "message",
            "parentId", "childId",
            "sync", "timestamp",
            "singleTime", "switchTime",
            "useStudentSetting", "vibrate",
            "volume", "version",
            "receipt", "receiptTime",
            "utf8Label", "deleted" };
    }

    public static final class DaysOfWeek implements Serializable {
        public static final int CODE_DAYS_ONCE = 0x00000000;
        public static final int CODE_EVERYDAY = 0x0000007f;   // 7天
        /**
         * Unlike CODE_EVERYDAY it also sets bit 7. isDaySet is therefore true for every index
         * 0..6, while getDaysText matches it as its own code.
         */
        public static final int CODE_LEGAL_WORKING_DAY = 0x000000ff; // 法定工作日

        private static final long serialVersionUID = -1308690677323510661L;
        private int mDays;
        /**
         * Maps a week index to a Calendar day constant, Monday first, matching the bit order.
         * getDaysText uses it to index DateFormatSymbols short weekday names.
         */
        public static int[] calendarDays = {Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY, Calendar.SUNDAY};
        
        public DaysOfWeek(int days) {
            mDays = days;
        }

        /**
         * Converts a Calendar.DAY_OF_WEEK to a week index (Monday = 0).
         */
        public static int toWeekIndex(int calendarDay) {
            // Examples: Calendar.SUNDAY (1) gives 6, MONDAY (2) gives 0 and SATURDAY (7) gives 5.
            return (calendarDay + 5) % 7; // =calendarDay==1?6:calendarDay-2
        }
        
        /**
         * Takes Calendar.DAY_OF_WEEK constants, not week indexes, and converts each one before
         * setting or clearing its bit.
         */
        public void setDaysOfWeek(boolean value, int... calendarDay) {
            for (int day : calendarDay) {
                set(toWeekIndex(day), value);
            }
        }
        
        /**
         * Passes the current time and the alarm's year, month and day, in the default time zone,
         * to the formatter; returns "" when context is null.
         */
        public final String getDateText(Context context, long alarmTime) {
            String dateText = "";
            if (context != null) {
                long currTime = System.currentTimeMillis();
                Calendar alarmDate = Calendar.getInstance();
                alarmDate.setTimeInMillis(alarmTime);
                dateText = SettingsHelper.formatDate(context, currTime, 
                        alarmDate.get(Calendar.YEAR), alarmDate.get(Calendar.MONTH), alarmDate.get(Calendar.DAY_OF_MONTH));
            }
            return dateText;
        }
        
        public final String getDaysText(Context context) {
            String daysText = "";
            if (context != null) {
                // The three special codes are checked first. Any other mask lists short weekday
                // names Monday first with no separator; for example, mask 0b101 gives Monday's
                // name followed by Wednesday's.
                if (mDays == CODE_DAYS_ONCE) {
                    daysText = context.getString(R.string.alarm_today);
                } else if (mDays == CODE_EVERYDAY) {
                    daysText = context.getString(R.string.alarm_every_day);
                } else if (mDays == CODE_LEGAL_WORKING_DAY) {
                    daysText = context.getString(R.string.alarm_work_day);
                } else {
                    int cntDays = 0;
                    for (int factor = mDays; factor > 0; factor >>= 1) {
                        cntDays += (factor & 1);
                    }
                    // getShortWeekdays is indexed by Calendar day constants, hence the
                    // calendarDays lookup.
                    String[] dayList = new DateFormatSymbols().getShortWeekdays();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < 7; i++) {
                        if ((mDays & (1 << i)) != 0) {
                            buffer.append(dayList[calendarDays[i]]);
                        }
                    }
                    daysText = buffer.toString();
                }
            }
            return daysText;
        }
        
        public String toString(Context context, int singleTime, long alarmTime) {
            String str = "";
            if (singleTime == SINGLE_TIME_YES) {
                str = getDateText(context, alarmTime);
            } else if (singleTime == SINGLE_TIME_NO){
                str = getDaysText(context);
            }
            return str;
        }

        public boolean isRepeatSet() {
            // True for any non-zero mask, including CODE_LEGAL_WORKING_DAY.
            return mDays != CODE_DAYS_ONCE;
        }
        
        /**
         * Returns the number of days from the calendar's day to the first set day, with today
         * counting as 0, or -1 when nothing repeats. Example: on Friday (index 4) with only Monday
         * set, offsets 0 to 2 test indexes 4, 5 and 6, and offset 3 hits index 0, so the result is
         * 3. A mask with no bits in 0..6 runs out and returns 7.
         */
        public int getNextAlarm(Calendar calendar) {
            if (mDays == CODE_DAYS_ONCE) {
                return -1;
            }
            int daysOffset = 0;
            int weekIndex = toWeekIndex(calendar.get(Calendar.DAY_OF_WEEK));
            for (; daysOffset < 7; daysOffset++) {
                if (isDaySet((weekIndex + daysOffset) % 7)) {
                    break;
                }
            }
            return daysOffset;
        }

        /**
         * Walks dayWorkInfos one entry per day, starting at the calendar's day, and returns how
         * many entries precede the stop. The stop is an entry of -10, or an entry of 0 that falls
         * on week index 0..4 (Monday to Friday); other values just advance. Returns -1 for an
         * empty mask or a null array, and the count of advanced entries if no stop is found.
         * Example: Saturday with [1, 1, 0] advances over Saturday and Sunday, then entry 2 lands
         * on Monday with 0, so the result is 2.
         */
        public int getNextDayWorkAlarm(Calendar calendar,int[] dayWorkInfos) {

            if((mDays == CODE_DAYS_ONCE) || (dayWorkInfos==null)){
                return -1;
            }

            int daysOffset = 0;
            int weekDayOffset = toWeekIndex(calendar.get(Calendar.DAY_OF_WEEK));
            for (int i = 0; i < dayWorkInfos.length; i++) {
                if(-10 == dayWorkInfos[i]) {
                    break;
                } else if (0 == dayWorkInfos[i]) {
                    int tt = weekDayOffset;
                    tt = tt%7;
                    if( 0 <= tt && 4 >= tt ){
                        // An entry followed by 1 is not counted as a day of its own.
                        if (i < dayWorkInfos.length - 1 && i > 0 && dayWorkInfos[i + 1] == 1) {
                            Log.d("Alarm", "it maybe 4.30,not a real day in calendar,so skip it.");
                            // continue skips both increments below, so entry i and the following 1
                            // share one day offset and one weekday.
                            continue;
                        }
                        break;
                    }
                }
                daysOffset++;
                weekDayOffset++;
            }
            return daysOffset;
        }

        /**
         * Like getNextAlarm, but returns the second matching day and skips the first. Example:
         * with Monday and Wednesday set and today Monday, offset 0 is skipped and offset 2 returns
         * 2. With only today's day set, the loop ends and returns 7, the same weekday next week.
         */
        public int getSkipNextAlarm(Calendar calendar) {
            if (mDays == CODE_DAYS_ONCE) {
                return -1;
            }
            int daysOffset = 0;
            int skipCount = 0;
            int weekIndex = toWeekIndex(calendar.get(Calendar.DAY_OF_WEEK));
            for (; daysOffset < 7; daysOffset++) {
                if (isDaySet((weekIndex + daysOffset) % 7)) {
                    if (skipCount >= 1) {
                        break;
                    } else {
                        skipCount++;
                    }
                }
            }
            return daysOffset;
        }

        /**
         * Array variant of getSkipNextAlarm. Each entry of -10, and each 0 on week index 0..4,
         * counts as a match, and the offset of the second match is returned. Here -10 is a match
         * rather than a stop, and the followed-by-1 rule is not applied. Reaching the end of the
         * array returns dayWorkInfos.length. Example: Monday with [0, 1, 0] matches at offset 0
         * and then at offset 2, so the result is 2.
         */
        public int getSkipNextDayWorkAlarm(Calendar calendar, int[] dayWorkInfos) {
            if (mDays == CODE_DAYS_ONCE) {
                return -1;
            }
            int daysOffset = 0;
            int skipCount = 0;
            int weekDayOffset = toWeekIndex(calendar.get(Calendar.DAY_OF_WEEK));
            for(;;daysOffset++) {
                if(daysOffset >= dayWorkInfos.length) {
                    break;
                }
                if(-10 == dayWorkInfos[daysOffset]) {
                    if (skipCount >= 1) {
                        break;
                    } else {
                        skipCount++;
                    }
                } else if (0 == dayWorkInfos[daysOffset]) {
                    int tt = weekDayOffset;
                    tt = tt % 7;
                    if( 0 <= tt && 4 >= tt ){
                        if (skipCount >= 1) {
                            break;
                        } else {
                            skipCount++;
                        }
                    }
                }
                // weekDayOffset moves in step with daysOffset, so entry n is taken as n days after
                // the calendar's day.
                weekDayOffset++;
            }
            return daysOffset;
        }
        
        public boolean isLegalWorkingDay() {
            return mDays == CODE_LEGAL_WORKING_DAY;
        }

        public void setCoded(int days) {
            mDays = days;
        }

        public int getCoded() {
            return mDays;
        }
        
        /**
         * Index 0 is Monday and index 6 is Sunday; bit 7 is not reported.
         */
        public boolean[] getBooleanArray() {
            boolean[] ret = new boolean[7];
            for (int i = 0; i < 7; i++) {
                ret[i] = isDaySet(i);
            }
            return ret;
        }

        public final boolean isDaySet(int weekIndex) {
            // Expects a week index 0..6; the > 0 test works because such shifts stay below the
            // sign bit.
            return ((mDays & (1 << weekIndex)) > 0);
        }

        /**
         * day is a week index (Monday = 0), unlike setDaysOfWeek, which takes Calendar constants.
         */
        public void set(int day, boolean set) {
            if (set) {
                mDays |= (1 << day);
            } else {
                mDays &= ~(1 << day);
            }
        }

        public void set(DaysOfWeek dow) {
            // Copies the int mask, so later changes to either object do not affect the other.
            mDays = dow.mDays;
        }
    }
}
