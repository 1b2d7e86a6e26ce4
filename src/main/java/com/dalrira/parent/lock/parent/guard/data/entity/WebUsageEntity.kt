package com.dalrira.parent.lock.parent.guard.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One visit of a web page on a child device (table t_web_usage).
 */
@Entity(tableName = "t_web_usage", primaryKeys = ["child_device_id", "enter_time"])
data class WebUsageEntity(
    @ColumnInfo(name = "child_device_id") var childDeviceId: String,
    @ColumnInfo(name = "child_id") var childId: Long?,
    @ColumnInfo(name = "web_name") var webName: String?,
    @ColumnInfo(name = "web_url") var webUrl: String,
    @ColumnInfo(name = "last_web_url") var lastWebUrl: String?,
    @ColumnInfo(name = "date") var date: Long,
    @ColumnInfo(name = "enter_time") var enterTime: Long,
    @ColumnInfo(name = "exit_time") var exitTime: Long,
    @ColumnInfo(name = "used_time") var usedTime: Long?,
    @ColumnInfo(name = "icon") var icon: String?,
    @ColumnInfo(name = "hour") var hour: Int?,
    @ColumnInfo(name = "url_type") var urlType: Int?,
    @ColumnInfo(name = "url_category") var urlCategory: Int?,
    @ColumnInfo(name = "url_category_name") var urlCategoryName: String?
)
