package com.dalrira.parent.lock.parent.guard.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Time control settings of one child, one row per rule (type): 1 = school days, 2 = holidays.
 * "screen" is the whole-device time, "pastime" the games/video time, "tencent" the WeChat time.
 * Forbid start/end are clock values written as HHMM integers (8:30 = 830).
 */
@Entity(tableName = "settings", primaryKeys = {"child_id", "type"})
public class TimeSettingEntity {
    public static final int TIME_SETTING_TYPE_SCHOOL = 1;
    public static final int TIME_SETTING_TYPE_DAY_HOLIDAY = 2;
    public static final int TIME_SETTING_TYPE_WEEKEND_HOLIDAY = 1;

    public static int schoolType() {
        return TIME_SETTING_TYPE_SCHOOL;
    }

    public static int holidayType() {
        return TIME_SETTING_TYPE_DAY_HOLIDAY;
    }

    @ColumnInfo(name = "child_id")
    public long childId;
    @ColumnInfo(name = "type")
    public int type;
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "switch_whole_times")
    public int screenSwitch;
    @ColumnInfo(name = "max_whole_times")
    public int screenTime;
    @ColumnInfo(name = "extraWholeTimes")
    public int extraScreenTime;
    @ColumnInfo(name = "extra_whole_date")
    public long extraScreenDate;
    @ColumnInfo(name = "disallowed_whole_switch")
    public int screenForbidSwitch;
    @ColumnInfo(name = "disallowed_whole_start")
    public int screenForbidStart;
    @ColumnInfo(name = "disallowed_whole_end")
    public int screenForbidEnd;
    @ColumnInfo(name = "max_play_times")
    public int pastimeTime;
    @ColumnInfo(name = "switch_play_times")
    public int pastimeSwitch;
    @ColumnInfo(name = "weixin_switch")
    public int tencentSwitch;
    @ColumnInfo(name = "max_weixin_times")
    public int tencentTime;
    @ColumnInfo(name = "update_timestamp")
    public long updateTime;
    @ColumnInfo(name = "disallowed_play_switch")
    public int pastimeForbidSwitch;
    @ColumnInfo(name = "disallowed_play_start")
    public int pastimeForbidStart;
    @ColumnInfo(name = "disallowed_play_end")
    public int pastimeForbidEnd;
    @ColumnInfo(name = "disallowed_weixin_switch")
    public int tencentForbidSwitch;
    @ColumnInfo(name = "disallowed_weixin_start")
    public int tencentForbidStart;
    @ColumnInfo(name = "disallowed_weixin_end")
    public int tencentForbidEnd;
    @ColumnInfo(name = "wholeTempTime")
    public int screenTempTime;
    @ColumnInfo(name = "wholeTempDay")
    public long screenTempDay;
    @ColumnInfo(name = "palyTempTime")
    public int pastimeTempTime;
    @ColumnInfo(name = "playTempDay")
    public long pastimeTempDay;
    @ColumnInfo(name = "weixinTempTime")
    public int tencentTempTime;
    @ColumnInfo(name = "weixinTempDay")
    public long tencentTempDay;
    @ColumnInfo(name = "screenForbidExt")
    public String screenForbidExt = "";
    @ColumnInfo(name = "playForbidExt")
    public String pastimeForbidExt = "";
    @ColumnInfo(name = "tencentForbidExt")
    public String tencentForbidExt = "";

    public TimeSettingEntity() {
    }

    public TimeSettingEntity(int type) {
        this.type = type;
    }

    public long getChildId() { return childId; }
    public void setChildId(long childId) { this.childId = childId; }
    public int getType() { return type; }
    public int getRule() { return type; }
    public void setRule(int rule) { this.type = rule; }
    public boolean isEnabled() { return status == 1; }
    public void setEnabled(boolean enabled) { status = enabled ? 1 : 0; }
    public int getScreenTime() { return screenTime; }
    public void setScreenTime(int v) { screenTime = v; }
    public boolean isScreenForbidEnabled() { return screenForbidSwitch == 1; }
    public void setScreenForbidEnabled(boolean v) { screenForbidSwitch = v ? 1 : 0; }
    public int getScreenForbidStart() { return screenForbidStart; }
    public void setScreenForbidStart(int v) { screenForbidStart = v; }
    public int getScreenForbidEnd() { return screenForbidEnd; }
    public void setScreenForbidEnd(int v) { screenForbidEnd = v; }
    public int getScreenTempTime() { return screenTempTime; }
    public void setScreenTempTime(int v) { screenTempTime = v; }
    public long getScreenTempDay() { return screenTempDay; }
    public void setScreenTempDay(long v) { screenTempDay = v; }
    public int getPastimeTime() { return pastimeTime; }
    public void setPastimeTime(int v) { pastimeTime = v; }
    public boolean isPastimeForbidEnabled() { return pastimeForbidSwitch == 1; }
    public void setPastimeForbidEnabled(boolean v) { pastimeForbidSwitch = v ? 1 : 0; }
    public int getPastimeForbidStart() { return pastimeForbidStart; }
    public void setPastimeForbidStart(int v) { pastimeForbidStart = v; }
    public int getPastimeForbidEnd() { return pastimeForbidEnd; }
    public void setPastimeForbidEnd(int v) { pastimeForbidEnd = v; }
    public int getPastimeTempTime() { return pastimeTempTime; }
    public void setPastimeTempTime(int v) { pastimeTempTime = v; }
    public long getPastimeTempDay() { return pastimeTempDay; }
    public void setPastimeTempDay(long v) { pastimeTempDay = v; }
    public int getTencentTime() { return tencentTime; }
    public void setTencentTime(int v) { tencentTime = v; }
    public boolean isTencentForbidEnabled() { return tencentForbidSwitch == 1; }
    public void setTencentForbidEnabled(boolean v) { tencentForbidSwitch = v ? 1 : 0; }
    public int getTencentForbidStart() { return tencentForbidStart; }
    public void setTencentForbidStart(int v) { tencentForbidStart = v; }
    public int getTencentForbidEnd() { return tencentForbidEnd; }
    public void setTencentForbidEnd(int v) { tencentForbidEnd = v; }
    public int getTencentTempTime() { return tencentTempTime; }
    public void setTencentTempTime(int v) { tencentTempTime = v; }
    public long getTencentTempDay() { return tencentTempDay; }
    public void setTencentTempDay(long v) { tencentTempDay = v; }
    public String getScreenForbidRules() { return screenForbidExt; }
    public void setScreenForbidRules(String rules) { screenForbidExt = rules; }
    public String getPastimeForbidRules() { return pastimeForbidExt; }
    public void setPastimeForbidRules(String rules) { pastimeForbidExt = rules; }
    public String getTencentForbidRules() { return tencentForbidExt; }
    public void setTencentForbidRules(String rules) { tencentForbidExt = rules; }

    /**
     * The forbidden periods of one kind of time, kept as the server's ext text (a JSON list of
     * periods) in the *ForbidExt columns.
     */
    public static final class UsageRules {
        private UsageRules() {
        }

        public static String fromExtString(String ext) {
            return ext == null ? "" : ext;
        }

        public static String toExtString(String rules) {
            return rules == null ? "" : rules;
        }

        /** A setting model: 1 school days, 2 rest days. */
        public static boolean isValidModel(int model) {
            return model == TIME_SETTING_TYPE_SCHOOL || model == TIME_SETTING_TYPE_DAY_HOLIDAY;
        }

        /** A kind of time: 1 play, 2 WeChat, 3 the whole device. */
        public static boolean isValidUsageType(int usageType) {
            return usageType >= 1 && usageType <= 3;
        }
    }

    @Override
    public String toString() {
        return "TimeSettingEntity(childId=" + childId + ", type=" + type + ", status=" + status
                + ", screenTime=" + screenTime + ", pastimeTime=" + pastimeTime + ", tencentTime=" + tencentTime + ")";
    }
}
