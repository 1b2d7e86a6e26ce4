/*
 * Gson-mapped request editing a time extension; properties such as period and quotaTime are
 * serialized under different JSON keys.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only endTime is mutable, and every field with a default uses null.
 */
data class ExtendEditRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("applyId") val applyId: Long,
    @SerializedName("delayType")val period: Int? = null,
    @SerializedName("limitTime")val quotaTime: Int? = null,
    @SerializedName("type") val model: Int,
    @SerializedName("screenTimeType")val usageType: Int,
    @SerializedName("currentTime")var endTime: Long? = null
)
