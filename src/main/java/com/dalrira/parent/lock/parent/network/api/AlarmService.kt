package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.alarm.http.AlarmData
import com.dalrira.parent.lock.parent.alarm.http.AlarmDataRequest
import com.dalrira.parent.lock.parent.alarm.http.AlarmResult
import com.dalrira.parent.lock.parent.alarm.http.DeleteAlarmsRequest
import com.dalrira.parent.lock.parent.alarm.http.UpdateAlarmRequest
import com.dalrira.parent.lock.parent.alarm.http.receipt.Receipt
import com.dalrira.parent.lock.parent.alarm.http.receipt.ReceiptNoticeRequest
import com.dalrira.parent.lock.parent.alarm.http.receipt.ReceiptRequest
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The alarms the parent sets on the child device, and the child's receipts of them. */
interface AlarmService {
    @POST("alarm/getAlarmData")
    fun getAlarmData(@Body request: CommonRequest<AlarmDataRequest>): Call<CommonResponse<AlarmData>>

    @POST("alarm/deleteAlarms")
    fun deleteAlarms(@Body request: CommonRequest<DeleteAlarmsRequest>): Call<CommonResponse<AlarmResult>>

    @POST("alarm/updateAlarm")
    fun updateAlarm(@Body request: CommonRequest<UpdateAlarmRequest>): Call<CommonResponse<AlarmResult>>

    @POST("alarm/getReceipt")
    fun getReceipt(@Body request: CommonRequest<ReceiptRequest>): Call<CommonResponse<Receipt>>

    @POST("alarm/getReceiptNotice")
    fun getReceiptNotice(@Body request: CommonRequest<ReceiptNoticeRequest>): Call<CommonResponse<Receipt>>

    companion object {
        @JvmStatic
        fun getInstance(): AlarmService = RetrofitClient.create(AlarmService::class.java)
    }
}
