/*
 * Same JSON shape as NoticeDataModify, except ids is a val.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeDelete(

    @SerializedName("ids")
    val ids: List<Long>
)
