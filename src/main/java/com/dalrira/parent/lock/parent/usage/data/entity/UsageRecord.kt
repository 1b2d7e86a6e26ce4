package com.dalrira.parent.lock.parent.usage.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The control category the parent chose for one app (table app_category); childDeviceId holds
 * the child id as text.
 */
@Entity(tableName = "app_category", primaryKeys = ["child_device_id", "pkg_name"])
data class UsageRecord(
    @ColumnInfo(name = "child_device_id") var childDeviceId: String,
    @ColumnInfo(name = "pkg_name") var pkgName: String,
    @ColumnInfo(name = "is_control") var control: Int,
    @ColumnInfo(name = "last_update_time") var lastUpdateTime: Long
)
