package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeTodoModify(
    @SerializedName("ids")
    val ids: List<Long>,
    @SerializedName("operateType")
    val operateType: Int = 1 // 0: 已读, 1: 删除
) {
    /**
     * Named operateType values; the default of 1 equals OPERATE_TYPE_DELETE.
     */
    companion object {
        const val OPERATE_TYPE_READED = 0
        const val OPERATE_TYPE_DELETE = 1
    }
}
