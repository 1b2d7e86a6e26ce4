/*
 * Request body that identifies one homework by its id, together with the id of its child.
 */
package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DetailHomeworkIdRequest (
    /**
     * 孩子id
     */
    @SerializedName("childId")
    val childId: Long,

    /**
     * 作业id
     */
    @SerializedName("homeworkId")
    val homeworkId: Long
)
