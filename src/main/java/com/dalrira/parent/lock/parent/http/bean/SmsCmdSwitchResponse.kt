/*
 * Gson maps this reply: the JSON key switchStatus fills the byte field `switch`, alongside phone
 * and status.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class SmsCmdSwitchResponse(
    @SerializedName("switchStatus")
    val `switch`: Byte,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("status")
    val status: Int
)
