/*
 * Gson-mapped VIP period: start and end timestamps plus a one-byte status flag.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class VipDataResult(
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    /* VIP 状态标记 */
    @SerializedName("vipFlag")
    val vipFlag: Byte
) {

}
