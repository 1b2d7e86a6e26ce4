/*
 * Gson-parsed entrance entry keyed by osid; a JSON key missing at parse time can leave a non-null
 * property null.
 */
package com.dalrira.parent.lock.parent.ota.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Entrance (
    @SerializedName("osid") val osid: String,
    @SerializedName("isShow") val isShow: Int,
    @SerializedName("minVersion") val minVersion: Long,
    @SerializedName("maxVersion") val maxVersion: Long
): Serializable
