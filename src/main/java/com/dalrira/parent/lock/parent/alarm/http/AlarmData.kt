package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** The alarms of a child device (each a JSON object of the alarm) and the server time they stand at. */
data class AlarmData(
    @SerializedName("clockList") val clockList: List<Any>? = null,
    @SerializedName("historyTS") val historyTS: Long? = null
)
