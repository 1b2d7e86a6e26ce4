/*
 * Groups a module's configs and entrances under its id and name; Gson builds the nested ArrayLists
 * from JSON arrays.
 */
package com.dalrira.parent.lock.parent.ota.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Module (
    @SerializedName("moduleId") val moduleId: Long,
    @SerializedName("moduleName") val moduleName: String,
    @SerializedName("moduleConfigs") val moduleConfigs: ArrayList<ModuleConfig>,
    @SerializedName("entrances") val entrances: ArrayList<Entrance>
): Serializable
