package com.dalrira.parent.lock.parent.usage.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One stay in an app on a child device (table t_app_event): enter and exit times, the day it
 * counts for and the hour slot.
 */
@Entity(tableName = "t_app_event", primaryKeys = ["child_device_id", "pkgName", "enter_time"])
data class AppEventEntity(
    @ColumnInfo(name = "child_device_id") var deviceId: String,
    @ColumnInfo(name = "childId") var childId: Long,
    @ColumnInfo(name = "pkgName") var pkgName: String,
    @ColumnInfo(name = "clsName") var clsName: String?,
    @ColumnInfo(name = "app_type") var appType: Int?,
    @ColumnInfo(name = "enter_time") var enterTime: Long,
    @ColumnInfo(name = "exit_time") var exitTime: Long,
    @ColumnInfo(name = "today_time") var todayTime: Long,
    @ColumnInfo(name = "hour") var hour: Int,
    @ColumnInfo(name = "app_category") var appCategory: Int?,
    @ColumnInfo(name = "app_category_name") var appCategoryName: String?
)
