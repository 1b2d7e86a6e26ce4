/*
 * Response holding a nullable InstallAppType list plus a nullable count; the count is its own
 * field, so nothing ties it to the list's size.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstallAppTypeResult(
        @SerializedName("list")
        val list: MutableList<InstallAppType>? = null,
        @SerializedName("count")
        var count: Long? = null
) : Serializable
