/*
 * Gson maps a reply envelope: a numeric code, a message and its TokenData under the key data.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: TokenData,
    @SerializedName("message")
    val message: String
)
