/*
 * Holds a holiday date range as raw strings, with its per-month entries, read through Gson field
 * names.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class HolidayDto(
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("holidayItemResultList")
    val holidayItemResultList:List<HolidayItemDto>
)
