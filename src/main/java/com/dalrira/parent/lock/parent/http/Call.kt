/*
 * Runs Retrofit calls and hands back the decoded body or null, applying shared handling to the
 * app-level error codes carried in CommonResponse bodies. The two suspending await variants
 * enqueue the call and resume the coroutine from Retrofit's callback; the first also reports the
 * resulting code to statistics. execute2 instead blocks the calling thread and returns only
 * CommonResponse bodies whose code is 0. Each path shows a connection toast for an unsuccessful
 * HTTP response unless offline, and for a nonzero code it may toast the server message, then logs
 * out or resets time for particular codes.
 */
package com.dalrira.parent.lock.parent.http

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The Retrofit call the app's services return. */
typealias Call<T> = retrofit2.Call<T>

/**
 * Suspends until the enqueued call's callback fires and returns the body even when its code is
 * nonzero, so callers must check the code themselves. Transport failures and missing bodies are
 * resumed as exceptions and turned into null by the catch below.
 */
suspend fun <T> Call<T>.await(sdlaEventId: String?, sdlaConfig: SDLAConfig?, retryable: Boolean = true): T? {
    return try {
        suspendCoroutine { continuation ->
            this.enqueue(object : Callback<T> {

                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    Logger.debug("call xxxxx onResponse")

                    // This toast does not depend on the body: Retrofit gives a null body for
                    // non-2xx responses, so that case also resumes with the exception further down
                    // and the caller gets null.
                    if (!response.isSuccessful() && !AppConfig2.isOffline()) {
                        ParentApplication.showToast(R.string.error_code_can_not_connect_server)
                    }
                    val body = response.body()
                    // Starts as the HTTP status and is replaced by the body's code for a
                    // CommonResponse. For example, HTTP 200 carrying code 8 reports 8, while a 500
                    // with no body reports 500.
                    var chCode = response.code()
                    if (body != null) {
                        if (body is CommonResponse<*>) {
                            chCode = body.code
                            if (body.code != 0) {
                                Logger.warning("retrofit2.Call.await", "code=${body.code}, message=${body.message}, raw=${response.raw()}")
                                // Code 25 never toasts here because it is handled by the logout
                                // below, which takes the server message. Passing retryable=false
                                // silences only the toast, not the logout or time reset.
                                if (retryable && chCode != 25) {
                                    var message = body.message
                                    // For this code the server text is replaced with a local
                                    // string resource.
                                    if (280203 == body.code) {
                                        message = ParentApplication.instance.getString(R.string.error_code_can_extendtime_already_auth)
                                    }
                                    if (!AppConfig2.isOffline() && !message.isNullOrBlank()) {
                                        ParentApplication.showToast(message)
                                    }
                                }

                                // The actions are exclusive: 8 logs out, 200304 resets time, and
                                // 25 logs out passing the server message when there is one. Any
                                // other nonzero code gets only the log and the optional toast.
                                if (8 == body.code) {
                                    ParentApplication.logout()
                                } else if (200304 == body.code) {
                                    TimeUtil.resetTime()
                                } else if (25 == body.code) {
                                    if (body.message != null) {
                                        ParentApplication.logout(true, body.message)
                                    } else {
                                        ParentApplication.logout()
                                    }

                                }
                            }
                        }
                        // Resuming does not end this callback, so the report below still runs
                        // afterwards, including when the body was null.
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(Exception("response body is null"))
                    }

                    // Report the request outcome only when statistics parameters were given
                    if (sdlaConfig != null && sdlaEventId != null) {
                        ParentSDLAEventUtil.reportWithResponse(sdlaEventId, sdlaConfig, chCode)
                    }
                }
            })
        }
    } catch (t: Exception) {
        // Exceptions from onFailure or from the null-body case are rethrown at the suspension
        // point and stop here, so callers see null rather than an exception.
        Logger.error("retrofit2.Call.await", t, "exception:" + t.message)
        null
    }
}

/** await with the outcome reported under sdlaEventId. */
suspend fun <T> Call<T>.awaitAndReport(sdlaEventId: String?, sdlaConfig: SDLAConfig?): T? = await(sdlaEventId, sdlaConfig)

/**
 * Same flow as the reporting variant above, minus the statistics report.
 */
suspend fun <T> Call<T>.await(retryable: Boolean = true): T? {
    return try {
        suspendCoroutine { continuation ->
            this.enqueue(object : Callback<T> {

                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    Logger.debug("call xxxxx onResponse")

                    // An unsuccessful HTTP response toasts here and then fails on its null body.
                    if (!response.isSuccessful() && !AppConfig2.isOffline()) {
                        ParentApplication.showToast(R.string.error_code_can_not_connect_server)
                    }
                    val body = response.body()
                    if (body != null) {
                        if (body is CommonResponse<*>) {
                            if (body.code != 0) {
                                Logger.warning("retrofit2.Call.await", "code=${body.code}, message=${body.message}, raw=${response.raw()}")
                                // A nonzero code toasts unless retryable is false or the code is
                                // 25, which is reported through the logout below instead.
                                if (retryable && body.code != 25) {
                                    var message = body.message
                                    if (280203 == body.code) {
                                        message = ParentApplication.instance.getString(R.string.error_code_can_extendtime_already_auth)
                                    }
                                    if (!AppConfig2.isOffline() && !message.isNullOrBlank()) {
                                        ParentApplication.showToast(message)
                                    }
                                }

                                if (8 == body.code) {
                                    ParentApplication.logout()
                                } else if (200304 == body.code) {
                                    TimeUtil.resetTime()
                                } else if (25 == body.code) {
                                    if (body.message != null) {
                                        ParentApplication.logout(true, body.message)
                                    } else {
                                        ParentApplication.logout()
                                    }

                                }
                            }
                        }
                        // Nonzero codes still resume with the body; only a null body becomes an
                        // exception.
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(Exception("response body is null"))
                    }
                }
            })
        }
    } catch (t: Exception) {
        Logger.error("retrofit2.Call.await", t, "exception:" + t.message)
        null
    }
}

/** await without reporting: the body comes back whatever its code, null on failure. */
suspend fun <T> Call<T>.executeSuspend(): T? = await()

/**
 * Blocks the calling thread on execute(). Any exception it throws is logged and turned into null.
 * Unlike await, a body that is not a CommonResponse also yields null, and toasts go through
 * ToastUtil.
 */
fun <T> Call<T>.execute2(retryable: Boolean = true): T? {
    val resp: Response<T>?
    try {
        resp = this.execute()
    } catch (t: Exception) {
        Logger.error("retrofit2.Call.execute2", t, "exception:" + t.message)
        return null
    }
    // A non-2xx status goes to the else branch, which logs and toasts a connection error instead
    // of reading the body.
    if (resp != null && resp.isSuccessful()) {
        val t = resp.body()
        if (t == null) {
            Logger.info("retrofit2.Call.execute2", "body is null")
            return null
        }
        if (t !is CommonResponse<*>) {
            Logger.info("retrofit2.Call.execute2", "body is not CommonResponse")
            return null
        }
        val cp = t as CommonResponse<*>
        if (cp.code != 0) {
            Logger.warning("retrofit2.Call.execute2", "code=${cp.code}, message=${cp.message}, raw=${resp.raw()}")
            if (retryable && cp.code != 25) {
                var message = cp.message
                if (280203 == cp.code) {
                    message = ParentApplication.instance.getString(R.string.error_code_can_extendtime_already_auth)
                }
                if (!AppConfig2.isOffline() && !message.isNullOrBlank()) {
                    ToastUtil.showToastText(ParentApplication.instance, message)
                }
            }

            // Same per-code actions as await: 8 logs out, 200304 resets time, and 25 logs out with
            // the server message when present.
            if (8 == cp.code) {
                ParentApplication.logout()
            } else if (200304 == cp.code) {
                TimeUtil.resetTime()
            } else if (25 == cp.code) {
                if (cp.message != null) {
                    ParentApplication.logout(true, cp.message)
                } else {
                    ParentApplication.logout()
                }

            }
            // Returns null after the side effects, so callers never see the nonzero code or its
            // message.
            return null
        }
        return t
    } else {
        // Reached for any non-2xx status; the connection toast is suppressed when the app is
        // offline.
        Logger.warning("retrofit2.Call.execute2", "Unable to connect to server")
        if (!AppConfig2.isOffline()) {
            ToastUtil.showToast(ParentApplication.instance, R.string.error_code_can_not_connect_server)
        }
        return null
    }

}
