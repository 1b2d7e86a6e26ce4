package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 *  desc   : app信息请求响应
 */
data class AppInfoResponse(
    @SerializedName("appPkg")
    var packageName: String,
    @SerializedName("appName")
    var appName: String,
    @SerializedName("appIcon")
    var iconUrl: String
)
