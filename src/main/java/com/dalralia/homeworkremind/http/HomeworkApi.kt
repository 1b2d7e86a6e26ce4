package com.dalralia.homeworkremind.http

import com.dalralia.homeworkremind.http.bean.DeleteHomeworkListRequest
import com.dalralia.homeworkremind.http.bean.DeleteHomeworkListResponse
import com.dalralia.homeworkremind.http.bean.DetailHomeworkIdRequest
import com.dalralia.homeworkremind.http.bean.QueryHomeworkDetailResultResp
import com.dalralia.homeworkremind.http.bean.QueryHomeworkListRequest
import com.dalralia.homeworkremind.http.bean.QueryHomeworkListResultResp
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 家长端作业提醒的服务端接口
 */
interface HomeworkApi {
    @POST("homework/parent/list")
    fun queryHomeworkList(@Body request: QueryHomeworkListRequest): Call<CommonResponse<QueryHomeworkListResultResp>>

    @POST("homework/parent/detail")
    fun queryHomeworkDetail(@Body request: DetailHomeworkIdRequest): Call<CommonResponse<QueryHomeworkDetailResultResp>>

    @POST("homework/parent/delete")
    fun deleteHomeworkList(@Body request: DeleteHomeworkListRequest): Call<CommonResponse<DeleteHomeworkListResponse>>

    @POST("homework/parent/done")
    fun markHomeworkDone(@Body request: DetailHomeworkIdRequest): Call<CommonResponse<Any>>
}
