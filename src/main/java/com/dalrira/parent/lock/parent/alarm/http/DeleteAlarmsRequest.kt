package com.dalrira.parent.lock.parent.alarm.http

import com.google.gson.annotations.SerializedName

/** Deletes alarms of a child device. */
data class DeleteAlarmsRequest(
    @SerializedName("childId") val childId: Long,
    @SerializedName("list") val list: List<RemoveAlarmDto?>
)
