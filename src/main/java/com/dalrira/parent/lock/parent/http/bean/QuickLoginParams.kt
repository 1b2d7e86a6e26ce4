package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 快速登录or注册-Bean
 */
data class QuickLoginParams(
    @SerializedName("token")
    var token: String? = null,                   //登录凭证
    @SerializedName("appKey")
    var appKey: String? = null,
)
