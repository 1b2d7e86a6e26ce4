package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataResult
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogReq
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogResultList
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoModify
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoReq
import com.dalrira.parent.lock.parent.notification.network.model.NoticeTodoResultList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The notices of the child devices: unacknowledged data messages, logs and to-dos. */
interface NoticeApi {
    @POST("notice/getData")
    fun getData(@Body request: CommonRequest<String>): Call<CommonResponse<MutableList<NoticeDataResult>>>

    @POST("notice/getLogs")
    fun getLogs(@Body request: CommonRequest<NoticeLogReq>): Call<CommonResponse<NoticeLogResultList>>

    @POST("notice/getTodos")
    fun getTodos(@Body request: CommonRequest<NoticeTodoReq>): Call<CommonResponse<NoticeTodoResultList>>

    @POST("notice/modifyData")
    fun modifyData(@Body request: CommonRequest<NoticeDataModify>): Call<CommonResponse<String>>

    /** operateType 0 delete, 1 mark read */
    @POST("notice/modifyLogs")
    fun modifyLogs(@Body request: CommonRequest<NoticeLogModify>): Call<CommonResponse<String>>

    @POST("notice/modifyTodos")
    fun modifyTodos(@Body request: CommonRequest<NoticeTodoModify>): Call<CommonResponse<String>>
}
