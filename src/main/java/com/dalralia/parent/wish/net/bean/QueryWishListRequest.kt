/*
 * Request body asking for all wishes belonging to one child.
 */
package com.dalralia.parent.wish.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryWishListRequest (
    @SerializedName("childId")
    val childId: Long
)
