package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * Single-object envelope. The user text arrives under "msg", and data is null when absent.
 */
data class CommonResponse<T>
/**
 * @param code 错误码
 * @param message 用户提示
 * @param data 返回数据
 */(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
