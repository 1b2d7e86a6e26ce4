/*
 * Child and parent ids plus nickname and headPortrait strings, written under those exact JSON
 * keys; each field defaults to null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ChildParentNameParams(
    @SerializedName("childId") var childId: Long? = null,
    @SerializedName("parentId") var parentId: Long? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("headPortrait") var headPortrait: String? = null
)
