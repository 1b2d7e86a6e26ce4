package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.guard.network.model.AppTimeSettingsRequest
import com.dalrira.parent.lock.parent.guard.network.model.BaseMsgDto
import com.dalrira.parent.lock.parent.guard.network.model.ExtendEditRequest
import com.dalrira.parent.lock.parent.guard.network.model.GuardRequest
import com.dalrira.parent.lock.parent.guard.network.model.HolidayDto
import com.dalrira.parent.lock.parent.guard.network.model.MonitorParam
import com.dalrira.parent.lock.parent.guard.network.model.TimeManageResult
import com.dalrira.parent.lock.parent.guard.network.model.TimeManageUpdate
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeParams
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeResult
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.http.bean.UrlInterceptRequestParams
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The guard settings of a child device: switches, time management, holidays, extra time. */
interface GuardApi {
    /** The photo-to-answer switch (PhotoToAnswerViewModel). */
    @POST("guard/queryAnswerSwitch")
    fun queryChildSwitches(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    /** The app-install switch (InstallAppManagerViewModel). */
    @POST("guard/queryAppInstallSwitch")
    fun queryAiAnswerSwitch(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/queryInstallAppType")
    fun queryInstallAppType(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<InstallAppTypeResult>>

    /** The hotspot switch (HotSpotViewModel). */
    @POST("guard/queryHotSpotSwitch")
    fun queryAppInstallSwitch(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/queryInputMethod")
    fun queryInputMethod(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/queryInstallAppNeedAudit")
    fun queryInstallAppNeedAudit(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/queryUrlIntercept")
    fun queryUrlIntercept(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/queryUrlInterceptPage")
    fun queryUrlInterceptPage(@Body request: CommonRequest<UrlInterceptRequestParams>): Call<CommonResponse<WebInterceptPageDto>>

    @POST("guard/syncTimeManage")
    fun syncTimeManage(@Body request: CommonRequest<GuardRequest>): Call<CommonResponse<TimeManageResult>>

    @POST("guard/updateTimeManage")
    fun updateTimeManage(@Body request: CommonRequest<TimeManageUpdate>): Call<CommonResponse<String>>

    @POST("guard/reportMonitor")
    fun reportMonitor(@Body request: CommonRequest<MonitorParam>): Call<CommonResponse<String>>

    @POST("guard/modifyAppTimeSettings")
    fun modifyAppTimeSettings(@Body request: CommonRequest<AppTimeSettingsRequest>): Call<CommonResponse<String>>

    @POST("guard/modifyExtendEdit")
    fun modifyExtendEdit(@Body request: CommonRequest<ExtendEditRequest>): Call<CommonResponse<BaseMsgDto>>

    /** A refusal: the reply's data is a plain string. */
    @POST("guard/modifyExtendEditForString")
    fun modifyExtendEditForString(@Body request: CommonRequest<ExtendEditRequest>): Call<CommonResponse<String>>

    @POST("guard/fetchHoliday")
    fun fetchHoliday(@Body request: CommonRequest<GuardRequest>): Call<CommonResponse<HolidayDto>>

    @POST("guard/modifyAnswerSwitch")
    fun modifyAnswerSwitch(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyAppInstallSwitch")
    fun modifyAppInstallSwitch(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyAppInstallType")
    fun modifyAppInstallType(@Body request: CommonRequest<InstallAppTypeParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/queryApplicationVideo")
    fun queryApplicationVideo(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("guard/modifyApplicationVideo")
    fun modifyApplicationVideo(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyHotSpotSwitch")
    fun modifyHotSpotSwitch(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyInputMethod")
    fun modifyInputMethod(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyInstallAppNeedAudit")
    fun modifyInstallAppNeedAudit(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("guard/modifyUrlIntercept")
    fun modifyUrlIntercept(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>
}
