package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName


/**
 * 待办消息扩展数据
 */
data class NoticeTodoExt(
    @SerializedName("parentId")
    val parentId: Long,
    @SerializedName("parentName")
    val parentName: String,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("childName")
    val childName: String,
    @SerializedName("appPkg")
    val appPkg: String,
    @SerializedName("appName")
    val appName: String,
    @SerializedName("isControl")
    val isControl: Int,
    @SerializedName("appIcon")
    val appIcon: String,
    @SerializedName("appType")
    val appType: Int,
    @SerializedName("delayType")
    val delayType: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("limitTime")
    val limitTime: Int,
    @SerializedName("remarks")
    val remarks: String,
    @SerializedName("currentTime")
    val currentTime: Long,
    @SerializedName("logtrack")
    val logtrack: String,
    @SerializedName("md5Flag")
    val md5Flag: Int,
    @SerializedName("riskFlag")
    val riskFlag: Byte,
    @SerializedName("contactName")
    val contactName: String,
    @SerializedName("contactPhone")
    val contactPhone: String,
    @SerializedName("contactId")
    val contactId: Long,
    @SerializedName("threshold")
    val threshold: Int,
    @SerializedName("reminds")
    val reminds: List<Remind>,
    @SerializedName("count")
    val count: Int,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("t")
    val t: Long,
    @SerializedName("name")
    val name: String,
)
