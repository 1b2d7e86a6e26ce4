/*
 * One entry of the miniWhitelist array: a numeric id, a name and a time value.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class WechatInstantApp(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("time")
    var time: Long
) {
}
