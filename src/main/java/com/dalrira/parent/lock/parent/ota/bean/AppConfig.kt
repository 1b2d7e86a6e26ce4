/*
 * Holds one app upgrade setting that Gson reads from JSON, each property bound to its key by
 * SerializedName, and stays Java-serializable.
 */
package com.dalrira.parent.lock.parent.ota.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppConfig (
    @SerializedName("osid") val osid: String,
    @SerializedName("forcedUpgrade") val forcedUpgrade: Int,
    @SerializedName("remindCycle") val remindCycle: Int,
    @SerializedName("minVersion") val minVersion: Long,
    @SerializedName("maxVersion") val maxVersion: Long
): Serializable
