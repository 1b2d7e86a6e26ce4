/*
 * Pairs a child id with a list of HolidayItemDto entries under Gson field names.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class MonitorParam(
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("holidayRequestList")
    val holidayRequestList: List<HolidayItemDto>
)
