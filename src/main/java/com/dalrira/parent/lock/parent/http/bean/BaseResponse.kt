/*
 * Generic reply envelope that Gson fills from the "code", "msg" and "data" keys.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class BaseResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String? = null,
    @SerializedName("data") val data: Any? = null,
)
