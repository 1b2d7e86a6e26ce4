/*
 * Gson response that pairs a list of per-app data entries with a list of total usage records.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class AppResponseParams(
        @SerializedName("appDatas")
        var appDatas: List<AppDataParam>,
        @SerializedName("totalUsage")
        var totalUsage: List<AppStatisUsageParams>)
