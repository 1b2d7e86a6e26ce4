/*
 * Request body for sending a verification code: an optional phone and a required purpose type.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class VerifyCodeParams(
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("type") var type: Int
){
    /**
     * type is a plain Int, so nothing restricts it to these values.
     */
    companion object {
        //发送验证码  1：登录；2：修改手机号；3：注销 4：忘记图形密码清除图形密码
        const val TYPE_LGOIN = 1
        const val TYPE_UPDATE_PHONE = 2
        const val TYPE_LOGIN_OFF = 3
        const val TYPE_CLEAN_PASSWORD = 4
    }
}
