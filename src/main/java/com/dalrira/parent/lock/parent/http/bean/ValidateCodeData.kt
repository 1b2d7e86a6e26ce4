/*
 * Gson-mapped phone number and verification code pair, both non-null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ValidateCodeData(
    @SerializedName("phone") val phone: String,
    @SerializedName("code") val code: String
)
