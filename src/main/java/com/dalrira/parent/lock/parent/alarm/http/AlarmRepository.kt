/*
 * Wraps the alarm and receipt endpoints of AlarmService in asynchronous calls whose results are
 * reported only through an optional Consumer. Each request method builds a CommonRequest and
 * rejects a zero child id or a missing token. It then attaches a statistics config as logtrack,
 * sends that config with a description of the built request, and enqueues the Retrofit call. The
 * callbacks turn the response into a Triple of HTTP success, business success and payload. They
 * also report a result code and a result config, using "-1" when the transport fails. Callers
 * share one repository through getInstance, and the nested callbacks keep only the config,
 * consumer and flag they are given.
 */
package com.dalrira.parent.lock.parent.alarm.http

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.alarm.statistics.AlarmStatUtl
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.telrodor.sdk.wrapper.SDLAConfig

import com.dalrira.parent.lock.parent.statistics.SdlaReporter
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.alarm.http.AlarmData
import com.dalrira.parent.lock.parent.alarm.http.AlarmResult
import com.dalrira.parent.lock.parent.network.api.AlarmService
import com.dalrira.parent.lock.parent.alarm.http.AlarmDataRequest
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.alarm.http.DeleteAlarmsRequest
import com.dalrira.parent.lock.parent.alarm.http.RemoveAlarmDto
import com.dalrira.parent.lock.parent.alarm.http.UpdateAlarmRequest
import com.dalrira.parent.lock.parent.alarm.http.receipt.Receipt
import com.dalrira.parent.lock.parent.alarm.http.receipt.ReceiptNoticeRequest
import com.dalrira.parent.lock.parent.alarm.http.receipt.ReceiptRequest

import retrofit2.Call
import retrofit2.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no mutable state besides the service, and every method works only on locals, so calls
 * through the shared instance do not touch each other's data here.
 */
class AlarmRepository(private val service: AlarmService) {

    /**
     * Fetches alarm data for one child and watch type; decoding is done by AlarmDataCallback,
     * which gets watchType to choose its statistics tag, while z is forwarded unchanged to
     * BaseCallback.
     */
    fun getAlarmData(
        childAccountId: Long,
        watchType: Int,
        historyTS: Long,
        z: Boolean,
        consumer: Consumer<Triple<Boolean, Boolean, AlarmData?>>?
    ) {
        val request = CommonRequest(AlarmDataRequest(childAccountId, watchType, historyTS))
        // Guard repeated in all five request methods: a child id of 0 or a null or empty token
        // ends the method at once with (false, false, null). No statistics are sent and no call is
        // made, so the consumer sees the same Triple as a transport failure.
        if (childAccountId == 0L || request.token.isNullOrEmpty()) {
            // Prints the token only when it is null or empty; any other value is replaced by "***"
            // in the log.
            Logger.error("AlarmRepository", "getAlarmData, child = $childAccountId, request.token = ${if (request.token.isNullOrEmpty()) request.token else "***"}, return!!!")
            consumer?.accept(Triple(false, false, null))
            return
        }
        // The builder may return null; then no logtrack is attached and no config statistics are
        // sent, but the callback still reports the result code.
        val config = AlarmStatUtl.buildAlarmDataConfig(true, "0")
        config?.let {
            // Must run before service.getAlarmData builds the call, otherwise the serialized
            // request would go out without logtrack.
            request.logtrack = it.toJson()
        }
        Logger.debug("AlarmRepository", "getAlarmData, request is $request")
        val httpCall = service.getAlarmData(request)
        // sendConfig needs httpCall.request(), so the Call must already exist; Retrofit's
        // request() only describes the call and does not execute it.
        config?.run {
            AlarmStatUtl.sendConfig(this, SdlaReporter.describe(httpCall.request()))
        }
        // enqueue returns immediately, so the consumer is invoked later from the callback and
        // never from this method once the guard has passed.
        httpCall.enqueue(AlarmDataCallback(watchType, config, consumer, z))
    }

    /**
     * Removes the listed alarms of a child; the list is passed on as given, null entries included.
     * A non-null bCode replaces the request's bcode and is later handed to markBidSynced together
     * with request.bid.
     */
    fun deleteAlarms(
        childAccountId: Long,
        bCode: String?,
        removeDtoList: List<RemoveAlarmDto?>,
        z: Boolean,
        consumer: Consumer<Triple<Boolean, Boolean, AlarmResult?>>?
    ) {
        val request = CommonRequest(DeleteAlarmsRequest(childAccountId, removeDtoList))
        if (bCode != null) {
            request.bcode = bCode
        }
        if (childAccountId == 0L || request.token.isNullOrEmpty()) {
            Logger.error("AlarmRepository", "deleteAlarms, child = $childAccountId, request.token = ${if (request.token.isNullOrEmpty()) request.token else "***"}, return!!!")
            consumer?.accept(Triple(false, false, null))
            return
        }
        val config = AlarmStatUtl.buildDeleteAlarmsConfig(true, "0")
        config?.let {
            request.logtrack = it.toJson()
        }
        Logger.debug("AlarmRepository", "deleteAlarms, request is $request")
        val httpCall = service.deleteAlarms(request)

        config?.run {
            AlarmStatUtl.sendConfig(this, SdlaReporter.describe(httpCall.request()))
        }
        // Anonymous callback that captures childAccountId, bCode, request and config; the captured
        // request supplies the bid that is marked as synced.
        httpCall.enqueue(object : BaseCallback<CommonResponse<AlarmResult>>(z) {
            override fun onResponse(
                call: Call<CommonResponse<AlarmResult>>,
                response: Response<CommonResponse<AlarmResult>>
            ) {
                super.onResponse(call, response)
                Logger.debug(
                    "AlarmRepository",
                    "deleteAlarms, response is ${response.isSuccessful}, response.body = ${response.body()}"
                )
                var success = false
                var alarmData: AlarmResult? = null
                // The body code takes precedence over the HTTP status. For example, a 404 with no
                // body yields 404, while a 200 whose body carries 500 yields 500.
                val code = response.body()?.code ?: response.code()
                AlarmStatUtl.reportAlarmResultCode(
                    "delete_others_alarms",
                    response.isSuccessful,
                    code
                )
                config?.run {
                    AlarmStatUtl.sendConfigDefault(
                        AlarmStatUtl.buildDeleteAlarmsResultConfig(
                            false,
                            code.toString(),
                            config
                        )
                    )
                }

                if (response.isSuccessful) {
                    response.body()?.apply {
                        // Code 0 gives success with data, 400004 gives success with no data, and
                        // any other code leaves success false; a 200 with code 400004 therefore
                        // reaches the consumer as (true, true, null).
                        when (code) {
                            0 -> {
                                alarmData = data
                                success = true
                            }
                            400004 -> {
                                success = true
                            }
                            else -> {}
                        }
                        // The bid is marked as synced only for the child that
                        // TimeUtil.getCurrentChildId returns and only when a body exists, whatever
                        // its code; the marking is posted to the main dispatcher instead of
                        // running in the callback.
                        if (childAccountId == TimeUtil.getCurrentChildId()) {
                            GlobalScope.launch(Dispatchers.Main) {
                                SyncStateHelper.getInstance().markBidSynced(bCode, request.bid)
                            }
                        }
                    }
                }
                // The first element is the HTTP outcome and the second the business outcome; an
                // unsuccessful HTTP response has no body in Retrofit, so it yields (false, false,
                // null).
                consumer?.accept(Triple(response.isSuccessful, success, alarmData))
            }

            override fun onFailure(call: Call<CommonResponse<AlarmResult>>, t: Throwable) {
                super.onFailure(call, t)
                // A transport failure is counted as "-1", and the result config comes from the
                // generic buildResultConfig rather than the delete-specific builder used in
                // onResponse.
                AlarmStatUtl.reportAlarmResult(
                    "delete_others_alarms",
                    false,
                    "-1"
                )
                config?.run {
                    AlarmStatUtl.sendConfigDefault(
                        AlarmStatUtl.buildResultConfig(
                            false,
                            "-1",
                            config
                        )
                    )
                }
                consumer?.accept(Triple(false, false, null))
            }
        })
    }

    /**
     * Sends a single alarm as a JSON string. It follows the same steps as deleteAlarms but uses
     * the update statistics tag and builders.
     */
    fun updateAlarm(
        childAccountId: Long,
        bCode: String?,
        clockJson: String,
        z: Boolean,
        consumer: Consumer<Triple<Boolean, Boolean, AlarmResult?>>?
    ) {
        val request = CommonRequest(UpdateAlarmRequest(childAccountId, clockJson))
        if (bCode != null) {
            request.bcode = bCode
        }
        if (childAccountId == 0L || request.token.isNullOrEmpty()) {
            Logger.error("AlarmRepository", "updateAlarm, child = $childAccountId, request.token = ${if (request.token.isNullOrEmpty()) request.token else "***"}, return!!!")
            consumer?.accept(Triple(false, false, null))
            return
        }

        val config = AlarmStatUtl.buildUpdateAlarmConfig(true, "0")

        config?.let {
            request.logtrack = it.toJson()
        }
        Logger.debug("AlarmRepository", "updateAlarm, request is $request")
        val httpCall = service.updateAlarm(request)

        config?.run {
            // Passes config directly instead of this; inside run both refer to the same object.
            AlarmStatUtl.sendConfig(config, SdlaReporter.describe(httpCall.request()))
        }
        httpCall.enqueue(object : BaseCallback<CommonResponse<AlarmResult>>(z) {
            override fun onResponse(
                call: Call<CommonResponse<AlarmResult>>,
                response: Response<CommonResponse<AlarmResult>>
            ) {
                super.onResponse(call, response)
                Logger.debug(
                    "AlarmRepository",
                    "updateAlarm, response is ${response.isSuccessful}, response.body = ${response.body()}"
                )
                var success = false
                var alarmData: AlarmResult? = null
                val code = response.body()?.code ?: response.code()
                AlarmStatUtl.reportAlarmResultCode(
                    "update_alarms",
                    response.isSuccessful,
                    code
                )
                config?.run {
                    AlarmStatUtl.sendConfigDefault(
                        AlarmStatUtl.buildUpdateAlarmResultConfig(
                            false,
                            code.toString(),
                            config
                        )
                    )
                }

                if (response.isSuccessful) {
                    response.body()?.apply {
                        when (code) {
                            0 -> {
                                alarmData = data
                                success = true
                            }
                            400004 -> {
                                success = true
                            }
                        }
                    }
                    // This check sits outside the body block, unlike in deleteAlarms, so any HTTP
                    // success for the current child marks the bid as synced, even with a null body
                    // or a non-zero code.
                    if (childAccountId == TimeUtil.getCurrentChildId()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            SyncStateHelper.getInstance().markBidSynced(bCode, request.bid)
                        }
                    }
                }
                consumer?.accept(Triple(response.isSuccessful, success, alarmData))
            }

            override fun onFailure(call: Call<CommonResponse<AlarmResult>>, t: Throwable) {
                super.onFailure(call, t)
                AlarmStatUtl.reportAlarmResult(
                    "update_alarms",
                    false,
                    "-1"
                )
                config?.run {
                    AlarmStatUtl.sendConfigDefault(
                        AlarmStatUtl.buildResultConfig(
                            false,
                            "-1",
                            config
                        )
                    )
                }
                consumer?.accept(Triple(false, false, null))
            }
        })
    }

    /**
     * Fetches receipts for a child, using historyTS as the request's time value; no bCode is
     * involved, so nothing is marked as synced on this path.
     */
    fun getReceipt(
        childAccountId: Long,
        historyTS: Long,
        z: Boolean,
        consumer: Consumer<Triple<Boolean, Boolean, Receipt?>>?
    ) {
        val request = CommonRequest(ReceiptRequest(childAccountId, historyTS))
        if (childAccountId == 0L || request.token.isNullOrEmpty()) {
            Logger.error("AlarmRepository", "getReceipt, child = $childAccountId, request.token = ${if (request.token.isNullOrEmpty()) request.token else "***"}, return!!!")
            consumer?.accept(Triple(false, false, null))
            return
        }

        val receiptConfig = AlarmStatUtl.buildReceiptConfig(true, "0")
        receiptConfig?.let {
            request.logtrack = it.toJson()
        }
        Logger.debug("AlarmRepository", "getReceipt, request is $request")
        val httpCall = service.getReceipt(request)
        receiptConfig?.run {
            AlarmStatUtl.sendConfig(this, SdlaReporter.describe(httpCall.request()))
        }
        // ReceiptCallback gets only the config, consumer and z; it never sees the child id or the
        // request.
        httpCall.enqueue(ReceiptCallback(receiptConfig, consumer, z))
    }

    /**
     * Callback for getAlarmData that keeps only its constructor values, since a nested class
     * without inner has no reference to the repository.
     */
    class AlarmDataCallback(
        private val type: Int,
        private val config: SDLAConfig?,
        private val consumer: Consumer<Triple<Boolean, Boolean, AlarmData?>>?,
        z: Boolean
    ) : BaseCallback<CommonResponse<AlarmData>>(z) {
        override fun onResponse(
            call: Call<CommonResponse<AlarmData>>,
            response: Response<CommonResponse<AlarmData>>
        ) {
            super.onResponse(call, response)
            Logger.debug("AlarmRepository", "getAlarmData = ${response.body()?.data?.toString()}")
            var success = false
            var alarmData: AlarmData? = null
            val code = response.body()?.code ?: response.code()
            // A type of 2 is reported as "all_alarms", and every other value, 0 included, as
            // "self_alarms".
            AlarmStatUtl.reportAlarmResultCode(
                if (type == 2) "all_alarms"
                else "self_alarms",
                response.isSuccessful,
                code
            )
            // Both onResponse and onFailure build the result config with buildResultConfig; only
            // the code differs, the body or HTTP code here and "-1" on failure.
            config?.run {
                AlarmStatUtl.sendConfigDefault(
                    AlarmStatUtl.buildResultConfig(
                        false,
                        code.toString(),
                        this
                    )
                )
            }

            if (response.isSuccessful) {
                response.body()?.apply {
                    when (code) {
                        0 -> {
                            alarmData = data
                            success = true
                        }
                        400004 -> {
                            success = true
                        }
                        else -> {}
                    }
                }
            }
            consumer?.accept(Triple(response.isSuccessful, success, alarmData))
        }

        override fun onFailure(
            call: Call<CommonResponse<AlarmData>>,
            t: Throwable
        ) {
            super.onFailure(call, t)
            AlarmStatUtl.reportAlarmResult(
                if (type == 2) "all_alarms"
                else "self_alarms",
                false,
                "-1"
            )
            config?.run {
                AlarmStatUtl.sendConfigDefault(
                    AlarmStatUtl.buildResultConfig(
                        false,
                        "-1",
                        config
                    )
                )
            }
            consumer?.accept(Triple(false, false, null))
        }
    }

    /**
     * Decodes receipt responses with the same 0 and 400004 rules as the alarm callbacks, but uses
     * the receipt-specific result builder.
     */
    class ReceiptCallback(
        private val config: SDLAConfig?,
        private val consumer: Consumer<Triple<Boolean, Boolean, Receipt?>>?,
        z: Boolean
    ) : BaseCallback<CommonResponse<Receipt>>(z) {
        override fun onResponse(
            call: Call<CommonResponse<Receipt>>,
            response: Response<CommonResponse<Receipt>>
        ) {
            super.onResponse(call, response)
            Logger.debug("AlarmRepository", "getReceipt = ${response.body()?.data?.toString()}")
            var success = false
            var data: Receipt? = null
            val code = response.body()?.code ?: response.code()
            AlarmStatUtl.reportAlarmResultCode(
                "get_receipts",
                response.isSuccessful,
                code
            )
            config?.run {
                AlarmStatUtl.sendConfigDefault(
                    AlarmStatUtl.buildReceiptResultConfig(
                        false,
                        code.toString(),
                        this
                    )
                )
            }

            if (response.isSuccessful) {
                response.body()?.apply {
                    when (code) {
                        0 -> {
                            // this.data names the body's field, because the local var data shadows
                            // it inside apply.
                            data = this.data
                            success = true
                        }
                        400004 -> {
                            success = true
                        }
                        else -> {}
                    }
                }
            }
            consumer?.accept(Triple(response.isSuccessful, success, data))
        }

        override fun onFailure(
            call: Call<CommonResponse<Receipt>>,
            t: Throwable
        ) {
            super.onFailure(call, t)
            AlarmStatUtl.reportAlarmResult(
                "get_receipts",
                false,
                "-1"
            )
            config?.run {
                AlarmStatUtl.sendConfigDefault(
                    AlarmStatUtl.buildResultConfig(
                        false,
                        "-1",
                        config
                    )
                )
            }
            consumer?.accept(Triple(false, false, null))
        }
    }

    /**
     * Decodes the same way as ReceiptCallback and uses the notice result builder. Its result codes
     * are reported under the same "get_receipts" tag, so the two callbacks are counted together
     * there.
     */
    class ReceiptNoticeCallback(
        private val config: SDLAConfig?,
        private val consumer: Consumer<Triple<Boolean, Boolean, Receipt?>>?,
        z: Boolean
    ) : BaseCallback<CommonResponse<Receipt>>(z) {
        override fun onResponse(
            call: Call<CommonResponse<Receipt>>,
            response: Response<CommonResponse<Receipt>>
        ) {
            super.onResponse(call, response)
            Logger.debug("AlarmRepository", "getReceiptNotice = ${response.body()?.data?.toString()}")
            var success = false
            var data: Receipt? = null
            val code = response.body()?.code ?: response.code()
            AlarmStatUtl.reportAlarmResultCode(
                "get_receipts",
                response.isSuccessful,
                code
            )
            config?.run {
                AlarmStatUtl.sendConfigDefault(AlarmStatUtl.buildReceiptNoticeResultConfig(false, code.toString(),this))
            }

            if (response.isSuccessful) {
                response.body()?.apply {
                    when (code) {
                        0 -> {
                            data = this.data
                            success = true
                        }
                        400004 -> {
                            success = true
                        }
                        else -> {}
                    }
                }
            }
            consumer?.accept(Triple(response.isSuccessful, success, data))
        }

        override fun onFailure(
            call: Call<CommonResponse<Receipt>>,
            t: Throwable
        ) {
            super.onFailure(call, t)
            AlarmStatUtl.reportAlarmResult(
                "get_receipts",
                false,
                "-1"
            )
            config?.run {
                AlarmStatUtl.sendConfigDefault(
                    AlarmStatUtl.buildResultConfig(
                        false,
                        "-1",
                        config
                    )
                )
            }
            consumer?.accept(Triple(false, false, null))
        }
    }

    /**
     * Same guard, statistics and enqueue order as getReceipt, but it targets the notice endpoint
     * and uses the notice config builders.
     */
    fun getReceiptNotice(
        childAccountId: Long,
        historyTS: Long,
        z: Boolean,
        consumer: Consumer<Triple<Boolean, Boolean, Receipt?>>?
    ) {
        val request = CommonRequest(ReceiptNoticeRequest(childAccountId, historyTS))
        if (childAccountId == 0L || request.token.isNullOrEmpty()) {
            Logger.error(
                "AlarmRepository",
                "getReceiptNotice, child = $childAccountId, request.token = ${if (request.token.isNullOrEmpty()) request.token else "***"}, return!!!"
            )
            consumer?.accept(Triple(false, false, null))
            return
        }

        val receiptConfig = AlarmStatUtl.buildReceiptNoticeConfig(true,"0")
        receiptConfig?.let {
            request.logtrack = it.toJson()
        }
        Logger.debug("AlarmRepository", "getReceiptNotice, request is $request")
        val httpCall = service.getReceiptNotice(request)
        receiptConfig?.run {
            AlarmStatUtl.sendConfig(this, SdlaReporter.describe(httpCall.request()))
        }
        httpCall.enqueue(ReceiptNoticeCallback(receiptConfig, consumer, z))
    }

    companion object {
        @Volatile
        private var instance: AlarmRepository? = null

        /**
         * The first read skips the lock once the instance exists. Only the first callers contend
         * for the lock, and AlarmService.getInstance is called only while instance is still null.
         */
        fun getInstance() = (instance ?: synchronized(this) {
            instance ?: AlarmRepository(AlarmService.getInstance()).also {
                instance = it
            }
        })

    }
}
