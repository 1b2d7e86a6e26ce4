/*
 * Request body for a paged homework list query; childId defaults to 0 when omitted, while page,
 * pageSize and timestamp must be supplied.
 */
package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QueryHomeworkListRequest(
    @SerializedName("childId")
    var childId: Long = 0,
    @SerializedName("page")
    val page: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("timestamp")
    val timestamp: Long
)
