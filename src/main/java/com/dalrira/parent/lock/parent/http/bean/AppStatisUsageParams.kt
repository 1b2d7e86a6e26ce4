/*
 * Gson usage record for one child and date, with a usage amount and a type. deviceId defaults to
 * an empty string.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppStatisUsageParams(
    @SerializedName("deviceId")
    var deviceId: String? = "",
    @SerializedName("childId")
    var childId: Long,
    @SerializedName("date")
    var date: Long,
    @SerializedName("usage")
    var usage: Long,
    @SerializedName("type")
    var type: Int)
