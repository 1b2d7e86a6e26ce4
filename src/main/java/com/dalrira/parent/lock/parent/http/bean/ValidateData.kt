/*
 * Gson-mapped validation result: expiry value, security user id and secret string.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ValidateData(
    @SerializedName("expire") val expire: Int,
    @SerializedName("securityUserId") val securityUserId: Int,
    @SerializedName("secret") val secret: String
)
