package com.dalrira.parent.lock.parent.usage.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Name and icon of an app seen on a child device (table t_app_info).
 */
@Entity(tableName = "t_app_info")
data class ControlAppItem(
    @PrimaryKey @ColumnInfo(name = "pkgname") var pkgName: String,
    @ColumnInfo(name = "label") var label: String,
    @ColumnInfo(name = "icon") var icon: String,
    @ColumnInfo(name = "version") var version: String?
)
