package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 创建设备在线信息-Bean
 */
data class OnlineStatusResultDto(
    @SerializedName("registrationId")
    val registrationId: String,      //设备id
    @SerializedName("onlineStatus")
    val onlineStatus :OnlineStatus   //设备在线状态
)
