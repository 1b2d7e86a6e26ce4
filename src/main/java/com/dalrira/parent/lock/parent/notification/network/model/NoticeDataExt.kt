/*
 * Wraps one string that Gson maps under the JSON key logtrack.
 */
package com.dalrira.parent.lock.parent.notification.network.model

import com.google.gson.annotations.SerializedName

data class NoticeDataExt(
    @SerializedName("logtrack")
    val logtrack: String
)
