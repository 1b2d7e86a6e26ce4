package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 短信指令开关状态响应
 */
data class SmsCmdStatusResponse(
    @SerializedName("status")
    val status: Int // 开关状态
)
