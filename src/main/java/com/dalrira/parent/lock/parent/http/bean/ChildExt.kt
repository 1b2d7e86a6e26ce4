/*
 * Total and free RAM as nullable Longs, defaulting to 0 when built in Kotlin.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildExt(
    @SerializedName("totalRam") var totalRam: Long? = 0L,
    @SerializedName("freeRam") var freeRam: Long? = 0L
)
