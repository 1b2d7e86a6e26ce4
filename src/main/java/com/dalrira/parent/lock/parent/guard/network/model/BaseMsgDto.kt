/*
 * Gson-mapped pair of parent and child message ids, both nullable.
 */
package com.dalrira.parent.lock.parent.guard.network.model

import com.google.gson.annotations.SerializedName

data class BaseMsgDto(
    @SerializedName("parentMsgId") val parentMsgId: Long?,
    @SerializedName("childMsgId") val childMsgId: Long?,
)
