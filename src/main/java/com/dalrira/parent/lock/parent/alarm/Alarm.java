/*
 * Extends the base alarm fields with a database row id and a sync flag, and builds instances from
 * a cursor row, a Parcel, a JSON alarm object or a "parentId,childId,timestamp" string. The cursor
 * and Parcel constructors let the base read its fields first and then read rowId and synced.
 * writeToParcel appends those two after the base fields, so both orders must stay matched.
 */
package com.dalrira.parent.lock.parent.alarm;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrira.parent.lock.parent.alarm.http.AlarmJson;

public final class Alarm extends BaseAlarm {

    public int rowId;
    public boolean synced;
    public boolean selected;

    public Alarm(Cursor c) {
        super(c);
        // column indexes follow AlarmColumns.projection
        rowId = c.getInt(0);
        // Column 9 holds sync; any value other than SYNC_YES reads as false.
        synced = (c.getInt(9) == BaseAlarm.SYNC_YES);
    }

    public Alarm(Parcel p) {
        super(p);
        rowId = p.readInt();
        synced = (p.readInt() == BaseAlarm.SYNC_YES);
    }

    public Alarm(AlarmJson.AlarmJsonBaseAlarm a) {
        super();
        enabled = a.enabled;
        hour = a.hour;
        minutes = a.minutes;
        daysOfWeek = new DaysOfWeek(a.daysOfWeek.getCoded());
        time = a.time;
        label = a.label;
        parentId = a.parentId;
        childId = a.childId;
        timestamp = a.timestamp;
        singleTime = a.singleTime;
        switchTime = a.switchTime;
        useStudentSetting = a.useStudentSetting;
        vibrate = a.vibrate;
        volume = a.volume;
        // With the student setting on, vibrate and volume end up invalid either way, because the
        // defaults equal VIBRATION_INVALID and VOLUME_INVALID.
        if (useStudentSetting == USE_STUDENT_SETTING_YES) {
            if (a.vibrate != VIBRATION_INVALID) {
                vibrate = BaseAlarm.DEFAULT_VIBRATION;
            }
            if (a.volume != VOLUME_INVALID) {
                volume = BaseAlarm.DEFAULT_VOLUME;
            }
        }
        version = a.version;
        receipt = a.receipt;
        receiptTime = a.receiptTime;
        utf8Label = a.utf8Label;
    }

    public Alarm() {
        super();
    }

    /**
     * E.g. "12,34,99" sets parentId 12, childId 34 and timestamp 99, leaving other fields at their
     * initial values; an empty string, a count other than three or an unparsable part gives null.
     */
    public static Alarm fromString(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] strArr = str.split(",");
            if (strArr != null && strArr.length == 3) {
                Alarm a = new Alarm();
                try {
                    a.parentId = Long.parseLong(strArr[0]);
                    a.childId = Long.parseLong(strArr[1]);
                    a.timestamp = Long.parseLong(strArr[2]);
                    return a;
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(rowId);
        dest.writeInt(synced ? BaseAlarm.SYNC_YES : BaseAlarm.SYNC_NO);
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

}
