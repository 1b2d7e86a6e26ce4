/*
 * Wraps the parsed app configs and modules; both element types must stay Serializable for this
 * object to serialize.
 */
package com.dalrira.parent.lock.parent.ota.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigResult (
    @SerializedName("appConfigs") val appConfigs: ArrayList<AppConfig>,
    @SerializedName("modules") val modules: ArrayList<Module>
): Serializable
