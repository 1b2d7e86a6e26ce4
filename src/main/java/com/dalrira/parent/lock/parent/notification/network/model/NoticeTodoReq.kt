package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

/**
 * Without arguments, this requests page 1 with a pageSize of 50.
 */
data class NoticeTodoReq(
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("pageSize")
    val pageSize: Int = 50
)
