package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class ExtendEditRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("applyId") val applyId: Long,
    @SerializedName("delayType")val delayType: Int? = null,
    @SerializedName("limitTime")val limitTime: Int? = null,
    val type: Int,
    @SerializedName("screenTimeType")val screenTimeType: Int,
    @SerializedName("currentTime")var currentTime: Long? = null
)
