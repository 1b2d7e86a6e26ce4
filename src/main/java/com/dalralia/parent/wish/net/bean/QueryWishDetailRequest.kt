/*
 * Request body asking for one wish's details by wish id and child id.
 */
package com.dalralia.parent.wish.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryWishDetailRequest (
    @SerializedName("wishId")
    val wishId: Long,
    @SerializedName("childId")
    val childId: Long
)
