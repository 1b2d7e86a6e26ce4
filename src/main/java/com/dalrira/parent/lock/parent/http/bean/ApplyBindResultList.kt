/*
 * Gson reads the JSON "resultList" array into this single wrapper of ApplyBindResult entries.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ApplyBindResultList(
    @SerializedName("resultList") val resultList: List<ApplyBindResult>
)
