package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 微信小程序授权参数
 */
data class WechatInstantAppAuthParams(
    @SerializedName("childId")
    var childId: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("currentTime")
    var currentTime: Long
) {

}
