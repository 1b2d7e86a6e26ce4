/*
 * Pairs a timestamp with a single homework detail; detail is nullable, so callers must handle its
 * absence.
 */
package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QueryHomeworkDetailResultResp(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("detail")
    val detail: QueryHomeworkDetailResp?
)
