/*
 * Request body that applies one operation to a set of log entries chosen by id.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

/**
 * operateType defaults to OPERATE_TYPE_DELETE, so leaving it out requests deletion of every listed
 * id.
 */
data class NoticeLogModify (

        @SerializedName("ids")
        val ids: List<Long>,

        @SerializedName("operateType")
        val operateType: Int = OPERATE_TYPE_DELETE

) {

    companion object {

        /** 更新标志为已读:0  */
        const val OPERATE_TYPE_READED = 0

        /** 删除这条日志:1  */
        const val OPERATE_TYPE_DELETE = 1

    }

}
