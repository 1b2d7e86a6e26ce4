package com.dalrira.parent.lock.parent.guard.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Per-app time limit of one child (table settings_app): monitor switch and the minutes allowed on
 * school days and holidays.
 */
@Entity(tableName = "settings_app", primaryKeys = ["child_id", "app_pkg"])
data class AppTimeRecord(
    @ColumnInfo(name = "child_id") var childId: Long,
    @ColumnInfo(name = "app_pkg") var appPkg: String,
    @ColumnInfo(name = "app_monitor_switch") var monitorSwitch: Int?,
    @ColumnInfo(name = "app_school_time") var schoolTime: Int?,
    @ColumnInfo(name = "app_holiday_time") var holidayTime: Int?,
    @ColumnInfo(name = "update_timestamp") var updateTime: Long?
)
