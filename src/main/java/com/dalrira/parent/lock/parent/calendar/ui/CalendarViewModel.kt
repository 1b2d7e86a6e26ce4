/*
 * Connects the calendar screen to the network. fetchHolidays passes the repository's rest-day
 * result for a unix time straight to the caller's consumer. updateRestDay builds a request from
 * the chosen holiday items, sends it through GuardNetwork and returns the response the same way.
 * Both are suspend functions, so callers must run them inside a coroutine.
 */
package com.dalrira.parent.lock.parent.calendar.ui

import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.guard.network.model.HolidayDto
import com.dalrira.parent.lock.parent.guard.network.model.HolidayItemDto
import com.dalrira.parent.lock.parent.guard.network.model.MonitorParam
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.util.TimeUtil

class CalendarViewModel : ViewModel() {

    private val tag = "CalendarViewModel"

    suspend fun fetchHolidays(
        unixTime: Long, holidayConsumer: Consumer<CommonResponse<HolidayDto>?>
    ) {
        CalendarRepository.getInstance().queryRestDay(unixTime) {
            holidayConsumer.accept(it)
        }
    }

    suspend fun updateRestDay(
        bcode: String?,
        items: List<HolidayItemDto>,
        monitorPolicyConsumer: Consumer<CommonResponse<String>?>
    ) {
        val bTime = TimeUtil.getChildId()
        val commonRequest = CommonRequest<MonitorParam>(
            MonitorParam(
                bTime, items
            )
        )
        // A null bcode keeps whatever default CommonRequest already carries instead of overwriting
        // it with null.
        if (bcode != null) {
            commonRequest.bcode = bcode
        }
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()

        val networkClient = GuardNetwork.getInstance()
        val response = networkClient.reportMonitor(commonRequest)
        Log.d(tag, "response $response")

        // Success means a non-null response with code 0. Any other outcome still reaches the
        // consumer, but no bid is saved.
        if (response != null && response.code == 0) {
            // saveBid runs on the IO dispatcher without being awaited, so the consumer below can
            // run before the bid is stored.
            GlobalScope.launch(Dispatchers.IO) {
                SyncStateHelper.getInstance().saveBid(bcode, commonRequest.bid)
            }
        }
        // The consumer is called on every path, including a null response, so callers must handle
        // null themselves.
        monitorPolicyConsumer.accept(response)
    }
}
