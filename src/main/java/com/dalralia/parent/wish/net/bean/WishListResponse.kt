/*
 * Server record for a wish as listed for a child; beyond the detail reply's fields it adds type
 * and isReaded, both Bytes, and keeps createTime as a string.
 */
package com.dalralia.parent.wish.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WishListResponse (
    @SerializedName("wishId")
    val wishId: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("type")
    val type: Byte,
    @SerializedName("likeCount")
    val likeCount: Int,
    @SerializedName("isLike")
    val isLike: Byte,
    @SerializedName("isReaded")
    val isReaded: Byte,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("createTime")
    val createTime: String
)
