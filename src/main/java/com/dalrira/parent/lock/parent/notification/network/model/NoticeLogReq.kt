/*
 * Paging request body whose defaults ask for page 1 with 50 entries per page.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeLogReq (
        @SerializedName("page")
        val page: Int = 1,

        @SerializedName("pageSize")
        val pageSize: Int = 50
)
