/*
 * Gson-mapped extras of a time-extension push, naming the child and the parent and carrying the
 * apply id, delay type, limit, apply time and status.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

/**
 * The model property is read from and written to the JSON key type.
 */
data class ExtendTimePushExtras(
    @SerializedName("childId") val childId: Long,
    @SerializedName("childName") val childName: String,
    @SerializedName("applyId") val applyId: Long,
    @SerializedName("delayType") val delayType: Int,
    @SerializedName("limitTime") val limitTime: Long,
    @SerializedName("applyTime") val applyTime: Long,
    @SerializedName("status") val status: Int,
    @SerializedName("type") val model: Int,
    @SerializedName("parentName") val parentName: String,
    @SerializedName("parentId") val parentId: Long,
)
