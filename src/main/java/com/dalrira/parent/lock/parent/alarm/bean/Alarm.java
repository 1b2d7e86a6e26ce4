/*
 * Extends the shared alarm record with local storage state: the database row id, a sync flag and a
 * deleted marker. Instances come from a comma-separated string, a database cursor row, a Parcel,
 * or a JSON payload object. Each constructor fills the base fields first, through super or field
 * by field, and then the local ones. Parcel writing appends the three local values after the base
 * fields, in the same order the Parcel constructor reads them back, so the two must change
 * together. toDisplayString renders every field into one bracketed string.
 */
package com.dalrira.parent.lock.parent.alarm.bean;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.text.TextUtils;

import com.dalrira.parent.lock.parent.alarm.http.AlarmJson;

import com.dalrira.parent.lock.parent.alarm.utils.ConfigManager;
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;

public class Alarm extends BaseAlarm {

    /**
     * Stays -1 unless it is set from the cursor's _id column or from a Parcel; the string and JSON
     * constructors leave it at -1.
     */
    public int rowId = -1;

    public boolean sync;

    public int deleted;
    
    /**
     * Not written to a Parcel, not read from a cursor and not shown by toDisplayString, so it
     * comes back as false on the receiving side of a Parcel.
     */
    public boolean pending;

    public Alarm() {
    }

    /**
     * Parses "parentId,childId,timestamp"; returns null if the text is empty or malformed.
     */
    public static Alarm fromString(String value) {
        Alarm ret = null;
        if (! TextUtils.isEmpty(value)) {
            String[] items = value.split(",");
            // Exactly three parts are required. For example, "5,12,1000" gives parentId 5, childId
            // 12 and timestamp 1000. Input such as "5,12" or any non-numeric part yields null,
            // because ret is only assigned after all three parses succeed.
            if (items != null && items.length == 3) {
                Alarm alarm = new Alarm();
                try {
                    alarm.parentId = Long.parseLong(items[0]);
                    alarm.childId = Long.parseLong(items[1]);
                    alarm.timestamp = Long.parseLong(items[2]);
                    ret = alarm;
                } catch (Exception e) {}
            }
        }
        return ret;
    }
    
    public String describeDays(Context context) {
        return context == null ? "" : daysOfWeek.toString(context, singleTime, time);
    }
    
    public boolean isSingleShot() {
        // True when the alarm is flagged single-time or has no repeat bits set, so a
        // SINGLE_TIME_NO alarm with an empty day mask still counts as single shot.
        return singleTime == SINGLE_TIME_YES || ! daysOfWeek.isRepeatSet();
    }
    
    public String toDisplayString(Context context) {
        StringBuffer buf = new StringBuffer(200);
        buf.append("[");
        buf.append("childId = ").append(childId);
        buf.append(", parentId = ").append(parentId);
        buf.append(", id = ").append(rowId);
        buf.append(", hour = ").append(hour);
        buf.append(", minutes = ").append(minutes);
        // The raw mask is followed by its text; with a null context the text part is empty,
        // because the DaysOfWeek helpers return "" without one.
        buf.append(", day = ").append(daysOfWeek.getCoded()).append(" (").append(daysOfWeek.toString(context, singleTime, time)).append(")");
        buf.append(", time = ").append(time);
        if (time > 0) {
            buf.append(" (").append(SettingsHelper.formatTime(time)).append(")");
        }
        buf.append(", utf8Label = ").append(SettingsHelper.decodeLabel(utf8Label));
        buf.append(", label = ").append(label);
        buf.append(", timestamp = ").append(timestamp);
        buf.append(", useStudentSetting = ").append(useStudentSetting);
        buf.append(", vibrate = ").append(vibrate);
        buf.append(", volume = ").append(volume);
        buf.append(", version = ").append(version);
        buf.append(", receipt = ").append(receipt);
        // receipt is used as a key into ConfigManager.receiptTexts. Only a found, positive
        // resource id is resolved through context, so this step needs a non-null context whenever
        // such an entry exists.
        Integer res = ConfigManager.receiptTexts.get(receipt);
        if (res != null && res.intValue() > 0) {
            buf.append(" (").append(context.getString(res.intValue())).append(")");
        }
        buf.append(", receiptTime = ").append(receiptTime);
        if (receiptTime > 0) {
            buf.append(" (").append(SettingsHelper.formatTime(receiptTime)).append(")");
        }
        buf.append(", sync = ").append(sync);
        buf.append(", del = ").append(deleted);
        buf.append(", enable = ").append(enabled);
        buf.append("]");
        return buf.toString();
    }

    // Creates a new Alarm from a row laid out as AlarmColumns.projection.
    public Alarm(Cursor c) {
        super(c);
        // Columns 0, 9 and 20 are _id, sync and deleted in projection. The base constructor reads
        // all the others, so reordering projection affects both constructors.
        rowId = c.getInt(0);
        sync = (c.getInt(9) == BaseAlarm.SYNC_YES);
        deleted = c.getInt(20);
    }

    public Alarm(Parcel p) {
        super(p);
        // Must run after super(p) and read in the order writeToParcel writes: rowId, sync,
        // deleted.
        rowId = p.readInt();
        sync = (p.readInt() == BaseAlarm.SYNC_YES);
        deleted = p.readInt();
    }

    public Alarm(AlarmJson.AlarmJsonBaseAlarm p) {
        enabled = p.enabled;
        hour = p.hour;
        minutes = p.minutes;

        daysOfWeek = p.daysOfWeek;
        time = p.time;

        label = p.label;

        parentId = p.parentId;
        childId = p.childId;
        timestamp = p.timestamp;
        singleTime = p.singleTime;
        switchTime = p.switchTime;

        useStudentSetting = p.useStudentSetting;
        vibrate = p.vibrate;
        volume = p.volume;
        // When the alarm follows the student setting, its own vibrate and volume are replaced by
        // the INVALID markers. For example, a payload with useStudentSetting 1 and volume 50 ends
        // with volume -1.
        if (useStudentSetting == BaseAlarm.USE_STUDENT_SETTING_YES) {
            if (p.vibrate != VIBRATION_INVALID) {
                vibrate = VIBRATION_INVALID;
            }
            if (p.volume != VOLUME_INVALID) {
                volume = VOLUME_INVALID;
            }
        }
        version = p.version;
        receipt = p.receipt;
        receiptTime = p.receiptTime;

        utf8Label = p.utf8Label;

    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        super.writeToParcel(p, flags);
        // Local fields go after all base fields; sync is written as SYNC_YES or SYNC_NO and turned
        // back into a boolean on read.
        p.writeInt(rowId);
        p.writeInt(sync ? SYNC_YES : SYNC_NO);
        p.writeInt(deleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shadows BaseAlarm.CREATOR so that unparceling as Alarm yields the subclass with its three
     * extra values.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
