/*
 * One listed URL with its id and tag, every field nullable and mutable; implementing Serializable
 * lets instances go through Java object serialization.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlackUrlItem(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("tag")
    var tag: String? = null
) : Serializable
