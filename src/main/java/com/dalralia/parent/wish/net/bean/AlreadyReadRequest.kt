/*
 * Body for the mark-read call, naming the wish and its child.
 */
package com.dalralia.parent.wish.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlreadyReadRequest(
    @SerializedName("wishId")
    val wishId: Long,
    @SerializedName("childId")
    val childId: Long
)
