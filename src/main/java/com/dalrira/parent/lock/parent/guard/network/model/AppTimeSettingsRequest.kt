/*
 * Gson-mapped body carrying one child's settings for a single app package; both time values and
 * the monitor switch travel as plain integers.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class AppTimeSettingsRequest(
    @SerializedName("childId")
    val childId: Long,

    @SerializedName("appPkg")
    val appPkg: String,

    @SerializedName("schoolTime")
    val schoolTime: Int,

    @SerializedName("holidayTime")
    val holidayTime: Int,

    @SerializedName("monitorSwitch")
    val monitorSwitch: Int
)
