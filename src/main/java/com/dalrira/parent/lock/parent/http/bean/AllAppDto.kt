package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/** An app installed on the child device (getChildAppList). */
data class AllAppDto(
    @SerializedName("id") val id: Long,
    @SerializedName("appPkg") val appPkg: String?,
    @SerializedName("appName") val appName: String?,
    @SerializedName("appIcon") val appIcon: String?,
    @SerializedName("appType") val appType: Int?,
    @SerializedName("statisType") val statisType: Int?,
    @SerializedName("whitelistRemovable") val whitelistRemovable: Int?,
    @SerializedName("monitorSwitch") val monitorSwitch: Int?,
    @SerializedName("schoolTime") val schoolTime: Int?,
    @SerializedName("holidayTime") val holidayTime: Int?,
    @SerializedName("appOriType") val appOriType: Int?
)
