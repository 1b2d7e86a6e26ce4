/*
 * Holds an optional captcha string that Gson serializes as "captcha".
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppLockCleanParams(
    @SerializedName("captcha")
    var captcha: String? = null
)
