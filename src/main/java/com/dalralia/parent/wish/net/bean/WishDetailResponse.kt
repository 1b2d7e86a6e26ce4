/*
 * Server reply with one wish's details; isLike arrives as a Byte, not a Boolean, and createTime
 * stays an unparsed string.
 */
package com.dalralia.parent.wish.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WishDetailResponse (
    @SerializedName("wishId")
    val wishId: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("likeCount")
    val likeCount: Int,
    @SerializedName("isLike")
    val isLike: Byte,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("createTime")
    val createTime: String
)
