/*
 * Per-osid module setting parsed by Gson; unlike AppConfig, forcedUpgrade and remindCycle are
 * typed as String, so JSON numbers arrive here as text.
 */
package com.dalrira.parent.lock.parent.ota.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModuleConfig (
    @SerializedName("osid") val osid: String,
    @SerializedName("forcedUpgrade") val forcedUpgrade: String,
    @SerializedName("remindCycle") val remindCycle: String,
    @SerializedName("minVersion") val minVersion: Long,
    @SerializedName("maxVersion") val maxVersion: Long,
    @SerializedName("description") val description: String
): Serializable
