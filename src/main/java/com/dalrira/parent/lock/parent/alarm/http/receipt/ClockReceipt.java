/*
 * Holds an alarm receipt that Gson parses from JSON: child and parent ids, timestamp, receipt
 * value and time, and version. The fields are filled only by reflection in decodeFromJson and are
 * read through getters.
 */
package com.dalrira.parent.lock.parent.alarm.http.receipt;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Keeping the class stops shrinking from renaming its fields, which Gson matches to JSON keys by
 * name.
 */
@Keep
public class ClockReceipt implements Serializable {

    private long childId;
    private long parentId;
    private long timestamp;
    private int receipt;
    private long receiptTime;
    private int version;

    /**
     * 解析闹钟回执Json字符串
     */
    public static ClockReceipt decodeFromJson(String json) {
        // Returns null for empty input and for any parse exception, so callers must check for
        // null.
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<ClockReceipt>() {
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

    public long getChildId() {
        return childId;
    }

    public long getParentId() {
        return parentId;
    }

    public int getReceipt() {
        return receipt;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }
}
