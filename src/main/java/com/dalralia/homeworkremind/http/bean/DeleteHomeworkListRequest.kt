/*
 * Request body for batch deletion: a child id, which defaults to 0, and the homework ids to
 * remove.
 */
package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeleteHomeworkListRequest (
    @SerializedName("childId")
    var childId: Long = 0,

    @SerializedName("removeHomeworkIdList")
    val removeHomeworkIdList: List<Long>
)
