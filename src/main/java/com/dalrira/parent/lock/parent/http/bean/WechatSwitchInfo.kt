/*
 * Gson model for one switch entry, mapping the JSON keys id, name, desc and status onto mutable
 * properties.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class WechatSwitchInfo(
        @SerializedName("id")
        var switchId  : Int,
        @SerializedName("name")
        var name      : String,
        @SerializedName("desc")
        var desc      : String,
        @SerializedName("status")
        var status    : Int
        )
