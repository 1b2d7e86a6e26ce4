/*
 * Describes one month's holiday entry, keeping rest as an unparsed string; all fields may be null.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class HolidayItemDto(
    @SerializedName("year")
    val year: Int?,
    @SerializedName("month")
    val month:Int?,
    @SerializedName("rest")
    val rest:String?
)
