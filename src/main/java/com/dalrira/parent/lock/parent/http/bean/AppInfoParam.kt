package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 *  desc   : app信息请求参数
 */
data class AppInfoParam(
    @SerializedName("pkgNames")
    var pkgNames: List<String>? = null,
    @SerializedName("childId")
    var childId: Long,
    @SerializedName("osChannel")
    var osChannel: String
)
