package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeUnreadResult(
        @SerializedName("unreadTodoCount")
        val unreadTodoCount: Long,
        @SerializedName("unreadNoticeCount")
        val unreadNoticeCount: Long
)
