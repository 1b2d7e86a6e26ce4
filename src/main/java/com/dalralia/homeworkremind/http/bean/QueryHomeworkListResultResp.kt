/*
 * Holds one page of homework results with a timestamp; total is sent separately from homeworkList,
 * so it need not equal the list's size.
 */
package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QueryHomeworkListResultResp(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("total")
    val total: Long,
    @SerializedName("homeworkList")
    val homeworkList: List<QueryHomeworkDetailResp>
)
