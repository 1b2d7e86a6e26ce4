/*
 * Gson maps a reply whose switchStatus stays null when the key is absent.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class SwitchStatusResponse(
    @SerializedName("switchStatus")
    val switchStatus: Int? = null
)
