package com.dalrira.parent.lock.parent.usage.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An app installed on the child device as the server lists it (table t_app_information).
 * statisType is the control type: 1 always available, 2 entertainment, 3 other apps, 4 special;
 * appType is the server's category id; sortWord the upper-case first letter of the name;
 * appOriType the server's app tag.
 */
@Entity(tableName = "t_app_information")
data class AppInformationEntity(
    @ColumnInfo(name = "app_id") var appId: Long,
    @PrimaryKey @ColumnInfo(name = "app_pkg") var pkgName: String,
    @ColumnInfo(name = "app_name") var appName: String?,
    @ColumnInfo(name = "app_type") var appType: Int?,
    @ColumnInfo(name = "statis_type") var statisType: Int?,
    @ColumnInfo(name = "app_icon") var appIcon: String?,
    @ColumnInfo(name = "is_white_remove") var whiteRemove: Int? = null,
    @ColumnInfo(name = "status") var status: Int? = null,
    @ColumnInfo(name = "sort_word") var sortWord: String? = null,
    @ColumnInfo(name = "monitor_switch") var monitorSwitch: Int? = null,
    @ColumnInfo(name = "school_time") var schoolTime: Int? = null,
    @ColumnInfo(name = "holiday_time") var holidayTime: Int? = null,
    @ColumnInfo(name = "app_ori_type") var appOriType: Int? = null
) {
    var appPkg: String
        get() = pkgName
        set(value) { pkgName = value }
    var categoryId: Int?
        get() = appType
        set(value) { appType = value }
    var controlType: Int?
        get() = statisType
        set(value) { statisType = value }
    var appCategory: Int?
        get() = statisType
        set(value) { statisType = value }
    var appTag: Int?
        get() = appOriType
        set(value) { appOriType = value }
}
