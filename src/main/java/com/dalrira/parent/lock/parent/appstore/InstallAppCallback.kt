/*
 * Turns the result of an install-apps call into one consumer call and a statistics report. A
 * transport failure or a non-2xx status gives the consumer null. A 2xx status gives it a
 * BaseResponse built from the body's code, message and data. Each response that arrives, whatever
 * its status, is then reported under "aas" with the config the caller passed in.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import retrofit2.Call
import retrofit2.Response

class InstallAppCallback(private val consumer: Consumer<BaseResponse>?,private val config:SDLAConfig?) :
    BaseCallback<CommonResponse<Any?>?>() {
    override fun onFailure(
        call: Call<CommonResponse<Any?>?>,
        t: Throwable
    ) {
        // No statistics report is made on this path; the consumer only gets null.
        super.onFailure(call, t)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<Any?>?>,
        response: Response<CommonResponse<Any?>?>
    ) {
        super.onResponse(call, response)
        // The body's code comes first, with response.code() as the fallback, so the report below
        // still gets a value when there is no body.
        val code = response.body()?.code ?: response.code()
        if(response.isSuccessful){
            val baseResponse=
                BaseResponse(code,response.body()?.message,response.body()?.data)
            consumer?.accept(baseResponse)
        }else{
            consumer?.accept(null)
        }
        ParentSDLAEventUtil.reportWithResponse("aas",config,code)
    }
}
