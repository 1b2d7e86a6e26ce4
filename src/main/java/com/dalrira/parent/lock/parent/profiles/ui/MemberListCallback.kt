/*
 * Retrofit callback for the parent-list request. On a successful HTTP response it gives the
 * consumer the body's data list, or a new empty list when there is no body. It then reports the
 * status under the fixed mark "bps" through MemberRepository.logEvent.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.MemberInfo
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.callback.BaseCallback
import retrofit2.Call
import retrofit2.Response

class MemberListCallback(
    private val callback: Consumer<List<MemberInfo>>,
    private val repository: MemberRepository,
    private val sdlaConfig: SDLAConfig?
) : BaseCallback<CommonListResponse<MemberInfo>>() {
    override fun onResponse(
        call: Call<CommonListResponse<MemberInfo>>,
        response: Response<CommonListResponse<MemberInfo>>
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful()) {
            if (response.body() != null) {
                val response1: CommonListResponse<MemberInfo>? = response.body()
                // data may itself be null, so the consumer can still get null; the
                // MemberRepository callers check for null and empty lists.
                callback.accept(response1?.data)
            } else {
                callback.accept(ArrayList<MemberInfo>())
            }

        }
        // The body's code is used when a body exists; otherwise the HTTP status is used.
        val statusCode = response.body()?.code ?: response.code()
        repository.logEvent(
            "bps", sdlaConfig,
            statusCode
        )
    }
}
