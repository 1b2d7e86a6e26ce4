/*
 * Marks one wish as read, first in the local store and then on the server, and then reacts to the
 * server's result code. All the work runs on the IO dispatcher in GlobalScope, so callers return
 * at once and the work is not tied to any screen's lifecycle. A trace event is made before the
 * call, attached to the body as logtrack and reported along with the outgoing request. A second
 * event carrying the result code is linked back to it through oldConfig. Depending on the code,
 * the result may clear unread markers, log the user out or go to the error handler.
 */
package com.dalralia.parent.wish.net

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.net.bean.AlreadyReadRequest
import com.dalralia.parent.wish.statistics.WishStatUtl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.util.Logger
import com.dalralia.parent.wish.data.WishDataStore as WishSqlUtils
import com.dalralia.parent.wish.net.WishErrorHandler as ErrorCodeHandler
import com.dalrira.parent.lock.parent.network.api.WishApi as WishModel
import com.dalrira.parent.lock.parent.statistics.SdlaReporter as StatEventAspectUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WishNetApiUtils {

    val tag = "WishNetApiUtils"

    /**
     * 标记已读的请求和响应
     */
    fun updateAlreadyRead(item: WishBean, childId: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            // The row is marked read before the token check, so it stays read locally even when no
            // request is sent.
            WishSqlUtils.setItemRead(item)
            val config = StatEventAspectUtils.generateLogTraceEvent("r3", "0", "4")
            val readRequest = AlreadyReadRequest(item.wishId, childId)
            val body = CommonRequest(readRequest)
            // With no token the call is skipped, and nothing here retries it later.
            if (body.token.isNullOrEmpty()) {
                Logger.log(tag, "NO updateAlreadyRead token NULL")
                return@launch
            }

            if (config != null) {
                body.logtrack = config.toJson();
            }

            val wishManage = WishModel.getInstance().alreadyRead(body)

            if (config != null) {
                // The start event is reported with the built request before enqueueing, so it is
                // recorded whatever the outcome.
                StatEventAspectUtils.onEvent(config, wishManage.request())
            }
            wishManage.enqueue(object : Callback<CommonResponse<Any>> {
                override fun onResponse(call: Call<CommonResponse<Any>>, readResponse: Response<CommonResponse<Any>>) {
                    // Retrofit on Android delivers enqueue callbacks on the main thread by
                    // default, so the handling moves back to IO before any store writes.
                    GlobalScope.launch(Dispatchers.IO) {
                        // The body's own code wins, and the HTTP status is used only when there is
                        // no parsed body; for example, a 500 with no body gives 500.
                        val code: Int = readResponse.body()?.code ?: readResponse.code()
                        val newConfig =
                            StatEventAspectUtils.generateLogTraceEvent("p3", code.toString(), "4", oldConfig = config)
                        if (newConfig != null) {
                            StatEventAspectUtils.onEvent(newConfig)
                        }
                        WishStatUtl.reportApiResult("read", readResponse.body())
                        if (readResponse.isSuccessful) {
                            val response = readResponse.body()
                            if (response != null) {
                                // Only these four codes act; any other code in a successful
                                // response is only logged as a stat.
                                when (val resultCode = code) {
                                    202001 -> {
                                        // The unread markers are cleared using the item's own
                                        // childId, not the childId argument that was sent to the
                                        // server.
                                        WishSqlUtils.clearListUnRead(item.wishId, item.childId)
                                        WishSqlUtils.clearCountUnRead(item.wishId, item.childId)
                                    }
                                    25 -> {
                                        // Despite its name, toastMessage logs the user out,
                                        // showing the server's message when there is one.
                                        toastMessage(response.message)
                                    }
                                    8 -> {
                                        ParentApplication.logout()
                                    }
                                    200304 -> {
                                        ErrorCodeHandler.handle(resultCode, readResponse.body()?.message)
                                    }
                                }
                            }
                        } else {
                            Logger.log(tag, "updateAlreadyRead error readResponse = $readResponse")
                        }
                    }
                }

                // On a network failure there is no result event and no stat report, and the local
                // row stays marked read.
                override fun onFailure(call: Call<CommonResponse<Any>>, t: Throwable) {
                    // failures are ignored
                }
            })
        }
    }

    /**
     * Logs out, passing the message when present; any exception thrown by logout is swallowed.
     */
    fun toastMessage(string: String?) {
        try {
            if (string != null) {
                ParentApplication.logout(true, string)
            } else {
                ParentApplication.logout()
            }
        } catch (ignored: Exception) {
            // logout failures are ignored
        }
    }
}
