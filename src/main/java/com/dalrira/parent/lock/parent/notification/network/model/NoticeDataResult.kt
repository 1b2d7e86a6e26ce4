/*
 * Maps one notice record from JSON, keyed by Long id and childId.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

/**
 * createTime and modifyTime are plain Long numbers, and isReceived is an Int rather than a
 * Boolean.
 */
data class NoticeDataResult(
    @SerializedName("id")
    val id: Long,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("msgType")
    val msgType: Int,
    @SerializedName("ext")
    val ext: String, // 整个 ext 是一个字符串
    @SerializedName("isReceived")
    val isReceived: Int,
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("modifyTime")
    val modifyTime: Long
)
