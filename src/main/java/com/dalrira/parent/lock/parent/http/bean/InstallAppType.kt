/*
 * Describes one app entry by string id, name and integer install mode, every field defaulting to
 * null; Serializable lets instances go through Java serialization.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InstallAppType(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("installMode")
        var installMode: Int? = null
) : Serializable
