package com.dalrira.parent.lock.parent.usage.data.deprecated

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * This class is deprecated.
 */
@Entity(tableName = "t_app_usage", primaryKeys = [ "child_device_id", "today_time"])
data class AppUsageEntity(
    @ColumnInfo(name = "child_device_id") var childDeviceId: String,
    @ColumnInfo(name = "child_id") var childId: Long = 0L,
    @ColumnInfo(name = "category_used") var categoryUsed: String?,
    @ColumnInfo(name = "app_used") var appUsed: String?,
    @ColumnInfo(name = "today_time") var todayTime: Long,
    @ColumnInfo(name = "update_timestamp") var updateTime: Long?
)
