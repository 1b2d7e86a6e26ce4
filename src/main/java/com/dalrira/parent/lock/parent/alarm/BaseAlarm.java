/*
 * Holds an alarm's schedule and settings as public fields and moves them between a
 * content-provider cursor row, a Parcel and code. The cursor constructor reads fixed column
 * indexes that must match AlarmColumns.projection. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so a new field means editing the projection, both
 * constructors and writeToParcel together. DaysOfWeek packs repeat days into a bitmask, Monday in
 * bit 0 through Sunday in bit 6. It computes how many days ahead the next or next-but-one alarm
 * falls, optionally against an array of per-day values.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.util.Log;

import com.dalrira.parent.lock.parent.R;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;

public class BaseAlarm implements Parcelable {
    public static final int SYNC_NO = 0;
    public static final int SYNC_YES = 1;
    public static final long DEFAULT_PARENT_ID = 0;
    public static final long DEFAULT_CHILD_ID = 0;
    public static final long DEFAULT_SWITCH_TIME = 0;
    public static final int DEFAULT_SYNC = SYNC_NO;
    public static final int DEFAULT_VERSION = 0;
    public static final int SINGLE_TIME_NO = 0;
    public static final int SINGLE_TIME_YES = 1;
    public static final int DEFAULT_SINGLE_TIME = SINGLE_TIME_YES;
    public static final int USE_STUDENT_SETTING_NO = 0;
    public static final int USE_STUDENT_SETTING_YES = 1;
    public static final int DEFAULT_USE_STUDENT_SETTING = USE_STUDENT_SETTING_YES;
    /**
     * Vibration and volume use -1 as the invalid marker and take it as their default, so a fresh
     * alarm carries no explicit vibration or volume.
     */
    public static final int VIBRATION_INVALID = -1;
    public static final int VIBRATION_ON = 0;
    public static final int VIBRATION_OFF = 1;
    public static final int DEFAULT_VIBRATION = VIBRATION_INVALID;
    public static final int VOLUME_INVALID = -1;
    public static final int VOLUME_0 = 0;
    public static final int VOLUME_50 = 50;
    public static final int VOLUME_100 = 100;
    public static final int DEFAULT_VOLUME = VOLUME_INVALID;
    public static final int DEFAULT_RECEIPT = -1;
    public static final long DEFAULT_RECEIPT_TIME = 0;

    public boolean enabled;
    public int hour, minutes;
    /**
     * Stays null after the no-arg constructor; writeToParcel calls getCoded on it, so it must be
     * set before parceling.
     */
    public DaysOfWeek daysOfWeek;
    public long time;
    public String label;
    public long parentId = DEFAULT_PARENT_ID;
    public long childId = DEFAULT_CHILD_ID;
    public long timestamp;
    public int singleTime = DEFAULT_SINGLE_TIME;
    public long switchTime = DEFAULT_SWITCH_TIME;
    public int useStudentSetting = DEFAULT_USE_STUDENT_SETTING;
    public int vibrate = DEFAULT_VIBRATION;
    public int volume = DEFAULT_VOLUME;
    public int version = DEFAULT_VERSION;
    public int receipt = DEFAULT_RECEIPT;
    public long receiptTime = DEFAULT_RECEIPT_TIME;
    public String utf8Label;

    /**
     * Indexes 0 (_id) and 9 (sync) are skipped here and read by Alarm; the cursor must already be
     * positioned on a row.
     */
    public BaseAlarm(Cursor c) {
        // column indexes follow AlarmColumns.projection
        enabled = (c.getInt(5) == 1);
        hour = c.getInt(1);
        minutes = c.getInt(2);
        daysOfWeek = new DaysOfWeek(c.getInt(3));
        time = c.getLong(4);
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

    /**
     * Reads in the same order writeToParcel writes; enabled travels as 1 or 0 and daysOfWeek as
     * its coded int.
     */
    public BaseAlarm(Parcel p) {
        enabled = p.readInt() == 1;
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

    public BaseAlarm() {

    }

    /**
     * Treats null and empty labels alike, returning null for both.
     */
    public String getLabel() {
        if (label == null || label.length() == 0) {
            return null;
        } else {
            return label;
        }
    }

    /**
     * Falls back to the alarm_affection string resource when the label is null or empty.
     */
    public String getLabelOrDefault(Context context) {
        if (label == null || label.length() == 0) {
            return context.getString(R.string.alarm_affection);
        } else {
            return label;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the format the Parcel constructor reads back; Alarm appends its own
        // two ints after these.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(hour);
        dest.writeInt(minutes);
        dest.writeInt(daysOfWeek.getCoded());
        dest.writeLong(time);
        dest.writeString(label);
        dest.writeLong(parentId);
        dest.writeLong(childId);
        dest.writeLong(timestamp);
        dest.writeInt(singleTime);
        dest.writeLong(switchTime);
        dest.writeInt(useStudentSetting);
        dest.writeInt(vibrate);
        dest.writeInt(volume);
        dest.writeInt(version);
        dest.writeInt(receipt);
        dest.writeLong(receiptTime);
        dest.writeString(utf8Label);
    }

    /**
     * Builds a plain BaseAlarm reading only the base fields; Alarm declares its own CREATOR that
     * also reads rowId and synced.
     */
    public static final Parcelable.Creator<BaseAlarm> CREATOR = new Parcelable.Creator<BaseAlarm>() {
        public BaseAlarm createFromParcel(Parcel p) {
            return new BaseAlarm(p);
        }

        public BaseAlarm[] newArray(int size) {
            return new BaseAlarm[size];
        }
    };

    /**
     * Any int is accepted as the mask, including CODE_HOLIDAY, which sets bits 0 to 7.
     */
    public static final class DaysOfWeek implements Serializable {

        private static final long serialVersionUID = -1308690677323510661L;
        //位索引 0..6 对应的 Calendar 星期常量（星期一..星期日）
        public static int[] calendarDayValues = new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        /**
         * Equals 0xff, the same mask toString maps to the work-day text, so isHoliday and that
         * branch match the same value.
         */
        public static final int CODE_HOLIDAY = 255; //节假日

        private int mDays;
        public int getCoded() {
            return mDays;
        }

        /**
         * Maps a Calendar day constant to a bit index: SUNDAY (1) gives (1+5)%7 = 6, MONDAY (2)
         * gives 0, SATURDAY (7) gives 5.
         */
        public static int toDayIndex(int day) {
            return (day + 5) % 7;//星期一-->0。星期日-->6
        }


        public DaysOfWeek(int days) {
            mDays = days;
        }

        /**
         * The > 0 test holds for indexes 0 to 30, where the masked value is positive.
         */
        public final boolean isDaySet(int day) {
            return ((mDays & (1 << day)) > 0);
        }

        public void set(int day, boolean set) {
            if (set) {
                mDays |= (1 << day);
            } else {
                mDays &= ~(1 << day);
            }
        }

        /**
         * Takes Calendar constants, not indexes: setDaysOfWeek(true, Calendar.MONDAY,
         * Calendar.FRIDAY) sets bits 0 and 4, i.e. mDays |= 0x11.
         */
        public void setDaysOfWeek(boolean enable, int... calendarDays) {
            for (int day : calendarDays) {
                set(toDayIndex(day), enable);
            }
        }

        public void set(DaysOfWeek dow) {
            mDays = dow.mDays;
        }

        public boolean isHoliday() {
            return mDays == CODE_HOLIDAY;
        }
        public boolean isRepeatSet() {
            // True for any non-zero mask, including CODE_HOLIDAY.
            return mDays != 0;
        }

        /**
         * Special masks are checked first: 0 gives the never text or an empty string, 0x7f (all
         * seven days) the every-day text, 0xff the work-day text. Otherwise the set-bit count
         * picks short names for more than one day, e.g. 0x05 gives the short Monday and Wednesday
         * names appended with no separator, while 0x01 gives the full Monday name.
         */
        public String toString(Context context, boolean showNever) {
            StringBuilder ret = new StringBuilder();

            // no days
            int days = mDays;
            if (days == 0) {
                return showNever ?
                        context.getText(R.string.alarm_never).toString() : "";
            }

            // every day
            if (days == 0x7f) {
                return context.getText(R.string.alarm_every_day).toString();
            }

            if (days == 0xff) {
                return context.getText(R.string.alarm_work_day).toString();
            }

            // count selected days
            int dayCount = 0, i;
            while (days > 0) {
                if ((days & 1) == 1) dayCount++;
                days >>= 1;
            }

            // short or long form?
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] dayList = (dayCount > 1) ?
                    dfs.getShortWeekdays() :
                    dfs.getWeekdays();

            // selected days
            for (i = 0; i < 7; i++) {
                if ((mDays & (1 << i)) != 0) {
                    // DateFormatSymbols weekday arrays are indexed by Calendar day constants, so
                    // calendarDayValues converts bit index i to that position.
                    ret.append(dayList[calendarDayValues[i]]);
                }
            }
            return ret.toString();
        }
        /**
         * Same as the two-argument form except that mask 0xff maps to the alarm_only_work_day
         * text.
         */
        public String toString(Context context, boolean showNever, boolean isAffective) {
            StringBuilder ret = new StringBuilder();
            // no days
            int days = mDays;
            if (days == 0) {
                return showNever ? context.getText(R.string.alarm_never).toString() : "";
            }

            // every day
            if (days == 0x7f) {
                return context.getText(R.string.alarm_every_day).toString();
            }

            if (days == 0xff) {
                return context.getText(R.string.alarm_only_work_day).toString();
            }

            // count selected days
            int dayCount = 0;
            while (days > 0) {
                if ((days & 1) == 1)
                    dayCount++;
                days >>= 1;
            }

            // short or long form?
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] dayList = (dayCount > 1) ? dfs
                    .getShortWeekdays() : dfs.getWeekdays();

            // selected days
            for (int i = 0; i < 7; i++) {
                if ((mDays & (1 << i)) != 0) {
                    ret.append(dayList[calendarDayValues[i]]);
                }
            }
            return ret.toString();
        }

        // Returns days of week encoded in an array of booleans.
        public boolean[] getBooleanArray() {
            // Index i is true when bit i is set, so index 0 is Monday.
            boolean[] ret = new boolean[7];
            for (int i = 0; i < 7; i++) {
                ret[i] = isDaySet(i);
            }
            return ret;
        }

        /**
         * Counts days from the calendar's day to the first set day, 0 when today's bit is set.
         * Example: on Wednesday (Calendar 4, index (4+5)%7 = 2) with only Friday (bit 4) set, it
         * returns 2. An empty mask gives -1, and a mask with none of bits 0 to 6 set gives 7.
         */
        public int getNextAlarm(Calendar c) {
            if (mDays == 0) {
                return -1;
            }

            // Start with the day of week for the time specified in calendar.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;

            // Count the number of days until the next alarm.
            int day = 0;
            while (day < 7 && !isDaySet((today + day) % 7)) {
                day++;
            }

            return day;
        }

        //得到下一次工作日闹钟时间
        public int getNextDayWorkAlarm(Calendar c, int[] realWorkWeekDay) {
            // Beyond this check mDays plays no part; entry i of realWorkWeekDay stands for the day
            // i days after the calendar's day. Counting stops at a -10 entry, or at a 0 entry
            // falling Monday to Friday, unless that entry is inner and followed by 1, when it is
            // passed over without advancing day or today. Example: on Monday with {1, 0, 0}, entry
            // 0 adds a day, entry 1 is 0 on Tuesday and followed by 0, so it returns 1.
            if (mDays == 0 || realWorkWeekDay == null) {
                return -1;
            }

            // Start with the day of week for the time specified in calendar.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;

            // Count the number of days until the next alarm.
            int day = 0;
            for (int i = 0; i < realWorkWeekDay.length; i++) {
                if (-10 == realWorkWeekDay[i]) {
                    break;
                }
                if (realWorkWeekDay[i] ==  0) {
                    // today keeps growing past 6 as the loop advances, so the modulo brings it
                    // back to a weekday index.
                    int today2 = (today )% 7;
                    //星期6和天会跳出
                    if (today2 >= 0 && today2 <= 4) {
                        if (i < realWorkWeekDay.length -1 && i > 0 && realWorkWeekDay[i + 1] == 1) {
                            Log.d("Alarm" ,"it maybe 4.30,not a real day in calendar,so skip it.");
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                day++;
                today++;
            }

            return day;
        }

        /**
         * Returns the next alarm day skipping next alarm day.
         */
        public int getSkipNextAlarm(Calendar c) {
            // Scans seven days from today and returns the offset of the second set day. Example:
            // with Monday and Wednesday set, on Monday the hit at day 0 is skipped and it returns
            // 2. With only Monday set it runs out and returns 7, the same weekday a week later.
            if (mDays == 0) {
                return -1;
            }

            // Start with the day of week for the time specified in calendar.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;

            // Count the number of days until the next alarm.
            int day = 0;
            int skip = 0;
            while (day < 7) {
                if (isDaySet((today + day) % 7)) {
                    if (skip >= 1) {
                        break;
                    }
                    skip++;
                }
                day++;
            }

            return day;
        }

        /**
         * Returns the next alarm day skipping next alarm day.
         */
        public int getSkipNextDayWorkAlarm(Calendar c, int[] realWorkWeekDay) {
            // No null check is made here, so realWorkWeekDay must be non-null. Array indexes serve
            // as day offsets: a -10 entry, or a 0 entry landing Monday to Friday, counts as a hit.
            // The index of the second hit is returned, or the array length when fewer than two
            // occur. Example: on Monday with {0, 1, 0}, index 0 is the first hit and index 2
            // (Wednesday) the second, giving 2.
            if (mDays == 0) {
                return -1;
            }

            // Start with the day of week for the time specified in calendar.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;

            // Count the number of days until the next alarm.
            int day = 0;
            int skip = 0;
            while (day < realWorkWeekDay.length) {
                if (-10 == realWorkWeekDay[day]) {
                    if (skip >= 1) {
                        break;
                    }
                    skip++;
                } else if (realWorkWeekDay[day] ==  0) {
                    int today2 = (today )% 7;
                    //星期6和天会跳出
                    if (today2 >= 0 && today2 <= 4) {
                        if (skip >= 1) {
                            break;
                        }
                        skip++;
                    }
                }
                day++;
                today++;
            }

            return day;
        }
    }


    public static class AlarmColumns implements BaseColumns {
        /**
         * The content:// style URL for this table
         */
        public static final Uri contentUri =
                Uri.parse("content://com.dalrira.parent.lock.parent.alarm.AffectiveAlarmProvider/alarm");

        /**
         * The content:// style URL for this table. When this Uri is used, no notification is
         * sent if the content changes.
         */
        public static final Uri contentUriNoNotify = Uri.parse(contentUri + "?notify=false");


        /**
         * Array order fixes the cursor indexes read by the BaseAlarm and Alarm cursor
         * constructors, so reordering or inserting entries requires updating both.
         */
        public static String[] projection = new String[]{
                "_id", "hour", "minutes", "daysofweek", "alarmtime", "enabled", "message",
                "parentId", "childId", "sync", "timestamp", "singleTime", "switchTime", "useStudentSetting",
                "vibrate", "volume", "version", "receipt", "receiptTime", "utf8Label"
        };
    }
}
