/*
 * Request body that pairs an optional child id with an optional, mutable list of app entries.
 */
package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InstallAppParams(@SerializedName("childId") var childId: Long? = null) : Serializable {
    @SerializedName("pkgs")
    var pkgs: List<InstallAppItem>? = null
}
