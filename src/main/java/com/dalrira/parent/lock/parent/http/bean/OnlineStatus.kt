package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 创建设备在线信息-Bean
 */
data class OnlineStatus(
    @SerializedName("online")
    val online: Boolean,      //是否在线
    @SerializedName("last_online_time")
    val last_online_time :String  //最后在线时间
)
