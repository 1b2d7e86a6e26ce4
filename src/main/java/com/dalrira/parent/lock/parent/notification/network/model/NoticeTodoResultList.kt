package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeTodoResultList(
        @SerializedName("count")
        val count: Int,
        @SerializedName("list")
        val list: List<NoticeTodoResult>
)
