package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** Asks for the alarms of a child device changed since historyTS (watchType 2: all alarms, else the parent's own). */
data class AlarmDataRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("watchType") val watchType: Int,
    @SerializedName("historyTS") val historyTS: Long
)
