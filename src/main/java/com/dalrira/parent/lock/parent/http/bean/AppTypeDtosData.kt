/*
 * Gson wrapper for a list of app type entries, which is null when absent.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppTypeDtosData(
    @SerializedName("appTypeDtos")
    val appTypeDtos: List<AppTypeDtos>? = null
)
