/*
 * Response carrying only a nullable integer login status code, defaulting to null.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class LoginAccountResult(
        @SerializedName("loginStatus")
        var loginStatus: Int? = null
)
