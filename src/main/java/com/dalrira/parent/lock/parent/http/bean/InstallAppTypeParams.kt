/*
 * Request body pairing a child id with a mutable list of InstallAppType entries, both nullable;
 * the class and its elements are Serializable.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstallAppTypeParams(
        @SerializedName("childId")
        var childId: Long? = null,
        @SerializedName("list")
        var list: MutableList<InstallAppType>? = null
) : Serializable
