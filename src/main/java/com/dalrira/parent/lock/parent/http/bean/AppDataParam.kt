/*
 * Describes one record about an app for Gson: device and child, package and class, app type, enter
 * and exit times, a today total and a category.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so callers pass all ten values; childId, appType and the three time
 * fields are non-null primitives and always appear in the JSON, while null values in the others
 * are left out under Gson's default settings.
 */
data class AppDataParam(
    @SerializedName("childDeviceId")
    var childDeviceId:String?,
    @SerializedName("childId")
    var childId:Long,
    @SerializedName("packageName")
    var packageName:String?,
    @SerializedName("className")
    var className:String?,
    @SerializedName("appType")
    var appType:Int,
    @SerializedName("enterTime")
    var enterTime:Long,
    @SerializedName("exitTime")
    var exitTime:Long,
    @SerializedName("todayTime")
    var todayTime:Long,
    @SerializedName("appCategory")
    var appCategory:Int?,
    @SerializedName("appCategoryName")
    var appCategoryName:String?
)
