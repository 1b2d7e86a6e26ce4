/*
 * Holds a bindNo string with its start, end, countdown and query times, each read from JSON as a
 * non-null Long.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class BindNoResult(

    @SerializedName("bnoStartTime") val bnoStartTime: Long,
    @SerializedName("bnoEndTime") val bnoEndTime: Long,
    @SerializedName("bnoCountDown") val bnoCountDown: Long,
    @SerializedName("queryTime") val queryTime: Long,
    @SerializedName("bindNo") val bindNo: String,
)
