package com.dalrira.parent.lock.parent.blackurl

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.AddBlackUrlParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.BlackUrlItem
import com.dalrira.parent.lock.parent.http.bean.BlackUrlPageResult
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DeleteBlackUrlParams
import com.dalrira.parent.lock.parent.http.bean.UpdateBlackUrlParams
import com.dalrira.parent.lock.parent.network.api.BlackUrlApi
import com.dalrira.parent.lock.parent.util.TimeUtil
import retrofit2.Call
import retrofit2.Response

/**
 * The current child's black list of web addresses on the server. Loading and deleting answer with
 * a response whose code is -1 when the request failed; adding and updating answer null when the
 * server gave no body and code -1 when the request failed.
 */
class BlackUrlRepository private constructor(private val api: BlackUrlApi) {

    fun loadUrls(callback: (CommonResponse<BlackUrlPageResult>) -> Unit) {
        api.loadUrls(CommonRequest(ChildIdParams(TimeUtil.getChildId())))
            .enqueue(answer { callback(it ?: CommonResponse(-1)) })
    }

    fun deleteUrls(ids: List<Long>, callback: (CommonResponse<Any?>) -> Unit) {
        api.deleteUrls(CommonRequest(DeleteBlackUrlParams(TimeUtil.getChildId(), ids.toList())))
            .enqueue(answer { callback(it ?: CommonResponse(-1)) })
    }

    fun addBlackUrl(url: String, tag: String, callback: (BaseResponse?) -> Unit) {
        api.addBlackUrl(CommonRequest(AddBlackUrlParams(TimeUtil.getChildId(), url, tag)))
            .enqueue(result(callback))
    }

    fun updateBlackUrl(item: BlackUrlItem, callback: (BaseResponse?) -> Unit) {
        val params = UpdateBlackUrlParams(TimeUtil.getChildId(), item.id, item.url ?: "", item.tag)
        api.updateBlackUrl(CommonRequest(params)).enqueue(result(callback))
    }

    private fun result(callback: (BaseResponse?) -> Unit) = object : BaseCallback<CommonResponse<Any?>>() {
        override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
            super.onResponse(call, response)
            callback(response.body()?.let { BaseResponse(it.code, it.message, it.data) })
        }

        override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
            super.onFailure(call, t)
            callback(BaseResponse(-1, t.message))
        }
    }

    private fun <T> answer(callback: (T?) -> Unit) = object : BaseCallback<T>() {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            super.onResponse(call, response)
            callback(response.body())
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            super.onFailure(call, t)
            callback(null)
        }
    }

    companion object {
        private val sInstance by lazy { BlackUrlRepository(BlackUrlApi.create()) }

        @JvmStatic
        fun getInstance(): BlackUrlRepository = sInstance
    }
}
