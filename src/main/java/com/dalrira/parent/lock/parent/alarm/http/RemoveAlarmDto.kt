package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** One alarm to delete. */
data class RemoveAlarmDto(
    @SerializedName("id") val id: Long
)
