package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** Adds or changes one alarm of a child device, given as its JSON. */
data class UpdateAlarmRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("clockJson") val clockJson: String
)
