/*
 * Holds an optional screen password that Gson serializes as "screenPassword".
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppLockPasswordParams(
    @SerializedName("screenPassword")
    var screenPassword: String? = null
)
