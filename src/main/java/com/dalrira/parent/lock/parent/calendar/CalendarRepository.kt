/*
 * Fetches a child's rest-day calendar from the server and stores it locally. queryAndSaveRestDay
 * checks the child id and the login state. queryRestDay builds the request with uid and token and
 * hands the response to a consumer. handleRestDayResponse turns the returned items into
 * HolidayEntity rows and saves the covered month range as millisecond values in KeyValueStore. A
 * single shared instance comes from getInstance.
 */
package com.dalrira.parent.lock.parent.calendar

import android.util.Log
import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.guard.network.model.GuardRequest
import com.dalrira.parent.lock.parent.guard.network.model.HolidayDto
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarDateUtil

class CalendarRepository {
    companion object {
        private var instance: CalendarRepository? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): CalendarRepository {
            if (instance == null) {
                instance = CalendarRepository()
            }
            return instance!!
        }

        /**
         * A null response or a nonzero code leaves the stored holidays and range untouched.
         */
        private fun handleRestDayResponse(childId: Long, response: CommonResponse<HolidayDto>?) {
            if (response != null && response.code == 0) {
                val entities = mutableListOf<HolidayEntity>()
                response.data?.holidayItemResultList?.forEach { dto ->
                    if (dto.year != null && dto.month != null && dto.rest != null) {
                        entities.add(
                            HolidayEntity(
                                dto.year.toInt(), dto.month.toInt(), dto.rest,
                                childId
                            )
                        )
                    }
                }
                HolidayRepository.setChildId(childId)
                HolidayRepository.saveHolidays(entities)
                val endDates = CalendarDateUtil.parseDate(response.data?.endDate)
                // Only the year and month are kept: the range runs from the start month's 1st to
                // the end of the end month (day 0).
                val endDate = CalendarDateUtil.toMillis(intArrayOf(endDates[0], endDates[1], 0))
                val startDates = CalendarDateUtil.parseDate(response.data?.startDate)
                // Start is the 1st of the start month, so the stored range covers whole months at
                // both ends.
                val startDate = CalendarDateUtil.toMillis(intArrayOf(startDates[0], startDates[1], 1))
                Log.d("CalendarRepository","queryAndSaveRestDay endDate = $endDate, startDate = $startDate")
                KeyValueStore.getInstance().putLong("reset_day_end_date", endDate)
                KeyValueStore.getInstance().putLong("rest_day_start_date", startDate)
            }
        }
    }

    /**
     * Queries the child's rest days from the server and stores them locally.
     */
    suspend fun queryAndSaveRestDay(childId: Long) {
        Logger.debug("CalendarRepository","queryAndSaveRestDay childId = $childId, hasLogin = ${TimeUtil.hasLogin()}")
        // Does nothing for a zero or negative id or when not logged in, so no request is sent.
        if (childId > 0 && TimeUtil.hasLogin()) {
            queryRestDay(childId) { handleRestDayResponse(childId, it) }
        }
    }

    suspend fun queryRestDay(childId: Long, consumer: Consumer<CommonResponse<HolidayDto>?>) {
        val request = CommonRequest(GuardRequest(childId))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        // Suspends on the network call. The response may be null and is passed on as is, and
        // handleRestDayResponse then ignores it.
        val response = GuardNetwork.getInstance().fetchHoliday(request)
        Log.d("CalendarRepository","queryRestDay response $response, request=$request")
        consumer.accept(response)
    }

}
