package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 模式一/模式二 短信指令开关提交时-Bean
 */
data class SmsCmdSwitchParams(
    @SerializedName("childId")
    var childId: Long? = null,     //设备孩子id
    @SerializedName("switchStatus")
    val byte: Byte,                //短信指令开关
    @SerializedName("phone")
    val phone: String              //电话号码
)
