/*
 * Holds the server's count together with the list of NoticeLogResult records read from JSON.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeLogResultList(
        @SerializedName(value = "count")
        val count: Int,
        @SerializedName(value = "list")
        val list: List<NoticeLogResult>
)
