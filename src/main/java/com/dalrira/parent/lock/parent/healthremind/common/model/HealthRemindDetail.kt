package com.dalrira.parent.lock.parent.healthremind.common.model

import com.google.gson.annotations.SerializedName

/** An app named by a health remind (22003: long use of apps) and the minutes it was used. */
data class HealthRemindApp(
    @SerializedName("appName") val appName: String?,
    @SerializedName("appIcon") val appIcon: String?,
    @SerializedName("usedTime") val usedTime: Int
)

/** One row of a health remind's detail: what happened and when, with the apps it concerns. */
data class HealthRemindItem(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("appList") val appList: List<HealthRemindApp>?
)

/** The server's detail of a health remind: rows (22001 late use, 22002 long use) or apps (22003). */
data class HealthRemindDetail(
    @SerializedName("items") val items: List<HealthRemindItem>?,
    @SerializedName("appList") val appList: List<HealthRemindApp>?
)

/** Asks for the detail of one health remind of a child. */
data class HealthRemindDetailReq(
    @SerializedName("childId") val childId: Long,
    @SerializedName("id") val id: Long,
    @SerializedName("msgType") val msgType: Int
)
