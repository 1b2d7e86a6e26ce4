/*
 * Request body that names a child by id and one app package, both nullable.
 */
package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RevertInstallParams(@SerializedName("childId")var childId: Long? = null): Serializable {
    @SerializedName("appPkg")
    var appPkg: String? =null
}
