package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * List envelope. The user text arrives under the JSON key "msg".
 */
data class CommonListResponse<T>
/**
 * @param code 错误码
 * @param message 用户提示
 * @param data 返回数据
 */(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String? = null,
    @SerializedName("data") val data: MutableList<T>? = null
)
