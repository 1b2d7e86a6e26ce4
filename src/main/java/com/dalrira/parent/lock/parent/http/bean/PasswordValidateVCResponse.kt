package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 密码校验接口响应
 */
data class PasswordValidateVCResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") val data: ValidateData? = null,
    @SerializedName("message") val message: String? = null
)
