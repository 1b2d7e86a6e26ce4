package com.dalralia.homeworkremind.http.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 作业回执推送（30002）的内容：孩子对某条作业的回执
 */
@Keep
data class HomeworkReceipt(
    /** 作业id */
    @SerializedName("id")
    val id: Long = 0,
    /** 学生（孩子）id，-1 表示无效回执 */
    @SerializedName("studentId")
    val studentId: Long = 0,
    @SerializedName("studentName")
    val studentName: String? = null,
    /** 回执模板编号 */
    @SerializedName("templateNum")
    val templateNum: Int = 0,
    /** 回执附带的文字 */
    @SerializedName("massage")
    val massage: String? = null
)
