package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** The server time an alarm change stands at. */
data class AlarmResult(
    @SerializedName("historyTS") val historyTS: Long? = null
)
