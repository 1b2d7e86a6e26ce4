package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * 快速登录or注册-Bean
 */
data class QuickLoginResult(
    @SerializedName("uid")
    val uid: Long,                     //唯一id
    @SerializedName("token")
    val token: String,                //token
    @SerializedName("mobile")
    val mobile :String                 //手机号码
)
