/*
 * Gson entry mapping an app package name to an app type byte; both fields are optional.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppTypeDtos(
    @SerializedName("appPkg")
    val appPkg: String? = null,
    @SerializedName("appType")
    val appType: Byte? = null
)
