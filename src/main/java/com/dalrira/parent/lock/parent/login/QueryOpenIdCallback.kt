package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import app.common.core.lib.base.network.BaseCallback
import app.common.core.lib.base.util.Logger
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.QueryOpenidResult
import q.d
import q.r

class QueryOpenIdCallback (private val consumer: Consumer<CommonResponse<QueryOpenidResult>>) : BaseCallback<CommonResponse<QueryOpenidResult>>() {
    override fun b(
        call: d<CommonResponse<QueryOpenidResult>>,
        response: r<CommonResponse<QueryOpenidResult>>
    ) {
        super.b(call, response)
        Logger.log("Login", "queryOpenId, response:${response.a()}")
        if (response.d()) {
            // This parses as (code ?: 0) == 0, so a null body counts as code 0 and accept receives
            // null. A false d() or a non-zero code reaches no consumer.
            if (response.a()?.code ?: 0 == 0) {
                consumer.accept(response.a())
            }
        }
    }
}
