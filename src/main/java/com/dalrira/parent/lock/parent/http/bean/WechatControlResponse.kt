/*
 * Gson maps the JSON keys switches and miniWhitelist onto mutable switch and instant-app lists.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class WechatControlResponse(
    @SerializedName("switches")
    var switchList: MutableList<WechatSwitchInfo>,
    @SerializedName("miniWhitelist")
    var instantAppList: MutableList<WechatInstantApp>) {
}
