/*
 * Gson-mapped child position with longitude, latitude and report time read from the JSON keys lng,
 * lat and time.
 */
package com.dalrira.parent.lock.parent.location.data

import com.google.gson.annotations.SerializedName

data class ChildPositionResult(
    @SerializedName("lng")
    val lng: Double,//经度
    @SerializedName("lat")
    val lat: Double,//纬度
    @SerializedName("time")
    val time: Long//上报时间
)
