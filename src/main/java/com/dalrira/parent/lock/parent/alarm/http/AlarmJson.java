/*
 * Packs a timestamp, a map from parent id to display name, and a list of alarms into one JSON
 * string with Gson, and parses such a string back. getAlarmJsonString builds the name map from
 * MemberUtils.getMembers() and reads alarm rows through SettingsHelper.query. It wraps each row as
 * a BaseAlarm and encodes everything. It returns the JSON paired with the column-0 ids of rows
 * whose column 9 is not 1. The constructor copies each BaseAlarm into the nested
 * AlarmJsonBaseAlarm, so only the fields copied there carry the source alarm's values. Decoding
 * yields null on empty or unparsable input.
 */
package com.dalrira.parent.lock.parent.alarm.http;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm;

import com.dalrira.parent.lock.parent.alarm.utils.ConfigManager;
import com.dalrira.parent.lock.parent.alarm.utils.MemberUtils;
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;
import com.dalrira.parent.lock.parent.util.CursorUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmJson implements Serializable {

    private static final long serialVersionUID = 5515906627179977526L;
    private long timestamp;
    private HashMap<Long, String> parentIds;
    private ArrayList<AlarmJsonBaseAlarm> alarms;

    /**
     * When alarms is null or empty the alarms field stays null, so Gson, which skips null fields
     * by default, writes no "alarms" key and a decoded object's getAlarms() returns null rather
     * than an empty list.
     */
    public AlarmJson(long timestamp, HashMap<Long, String> parentIds, ArrayList<BaseAlarm> alarms) {
        this.timestamp = timestamp;
        this.parentIds = parentIds;
        if (alarms != null && !alarms.isEmpty()) {
            this.alarms = new ArrayList<>();
            for (BaseAlarm alarm : alarms) {
                this.alarms.add(new AlarmJsonBaseAlarm(alarm));
            }
        }
    }

    /**
     * 将闹钟列表解成Json字符串
     */
    public static String encodeJson(long timestamp, HashMap<Long, String> parentIds, ArrayList<BaseAlarm> alarms) {
        AlarmJson alarmJson = new AlarmJson(timestamp, parentIds, alarms);
        // The anonymous TypeToken subclass captures the full type so Gson serializes and parses
        // against AlarmJson.
        Type type = new TypeToken<AlarmJson>() {
        }.getType();
        Gson gson = new Gson();
        return gson.toJson(alarmJson, type);
    }

    /**
     * 解析闹钟Json字符串
     */
    public static AlarmJson decodeJson(String json) {
        // Empty or null input skips parsing; malformed JSON is caught below, so both cases end in
        // null.
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<AlarmJson>() {
            }.getType();
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据数据库条件读取闹钟列表生成Json字符串
     */
    public static Pair<String, ArrayList<Integer>> getAlarmJsonString(Context cxt, long parentId, long childId) {
        // Convenience overload: selects this parent's and child's rows whose deleted column is 0,
        // with no sort order.
        return getAlarmJsonString(cxt, parentId, childId, "parentId = ? AND childId = ? AND deleted = 0", new String[]{String.valueOf(parentId), String.valueOf(childId)}, null);
    }

    public ArrayList<AlarmJsonBaseAlarm> getAlarms() {
        return alarms;
    }

    public HashMap<Long, String> getParentIds() {
        return parentIds;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 根据数据库条件读取闹钟列表生成Json字符串
     */
    public static Pair<String, ArrayList<Integer>> getAlarmJsonString(Context cxt, long parentId, long childId, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // The timestamp put into the JSON is whatever ConfigManager.resolveParentId returns for
        // childId, not the current clock.
        long timestamp = ConfigManager.resolveParentId(childId);
        ArrayList<BaseAlarm> alarmList = new ArrayList<>();
        // Collects the column-0 value of every row whose column 9 is not 1; it is returned next to
        // the JSON.
        ArrayList<Integer> deleteAlarms = new ArrayList<Integer>();
        // 收件人ID信息
        HashMap<Long, String> parentIdsMap = new HashMap<>();
        List<MemberEntity> memberList = MemberUtils.getMembers();
        if (memberList != null && !memberList.isEmpty()) {
            for (MemberEntity memberEntity : memberList) {
                // Falls back to the nickname when the name is empty, for example name "" and
                // nickname "Mom" gives "Mom"; members sharing a parentId overwrite each other, so
                // the last one wins.
                String nikeName = memberEntity.getName();
                if (TextUtils.isEmpty(nikeName)) {
                    nikeName = memberEntity.getNickname();
                }
                parentIdsMap.put(memberEntity.getParentId(), nikeName);
            }
        }
        try {
            cursor = SettingsHelper.query(cxt.getContentResolver(), selection, selectionArgs, sortOrder);
            // An empty or null cursor leaves alarmList empty, and the result is JSON with only the
            // timestamp and the name map.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // The per-row try skips a row that cannot be read and keeps the loop
                        // going; if BaseAlarm is built but reading column 9 fails, the alarm is
                        // kept but its id is not collected.
                        try {
                            BaseAlarm alarm = new BaseAlarm(cursor);
                            alarmList.add(alarm);
                            boolean deleted = cursor.getInt(9) == 1;
                            if (!deleted) {
                                deleteAlarms.add(cursor.getInt(0));
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including a failed query, so the cursor is released before
            // encoding.
            CursorUtils.close(cursor);
        }
        // Encoding runs even after a query error, so callers always get a string and a list, never
        // null.
        return Pair.create(AlarmJson.encodeJson(timestamp, parentIdsMap, alarmList), deleteAlarms);
    }

    public static class AlarmJsonBaseAlarm extends BaseAlarm implements Serializable {

        public AlarmJsonBaseAlarm() {

        }

        /**
         * Copies field by field; a field added to BaseAlarm will not reach the JSON unless it is
         * also copied here.
         */
        public AlarmJsonBaseAlarm(BaseAlarm alram) {
            this.enabled = alram.enabled;
            this.hour = alram.hour;
            this.minutes = alram.minutes;
            this.daysOfWeek = alram.daysOfWeek;
            this.time = alram.time;
            this.label = alram.label;
            this.parentId = alram.parentId;
            this.childId = alram.childId;
            this.timestamp = alram.timestamp;
            this.singleTime = alram.singleTime;
            this.switchTime = alram.switchTime;
            this.useStudentSetting = alram.useStudentSetting;
            this.vibrate = alram.vibrate;
            this.volume = alram.volume;
            this.version = alram.version;
            this.receipt = alram.receipt;
            this.receiptTime = alram.receiptTime;
            this.utf8Label = alram.utf8Label;
        }
    }
}
