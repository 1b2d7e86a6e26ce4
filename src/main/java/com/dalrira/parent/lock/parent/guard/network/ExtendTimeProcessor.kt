/*
 * Sends a parent's allow or deny answer to a child's request for extra usage time, records
 * analytics around the call, and then requests a settings sync. changeStatus validates model and
 * usageType with UsageRules, hands the network edit to extendEdit, and calls
 * GuardNetwork.syncSettings only on success. extendEdit builds an ExtendEditRequest for each
 * branch, wraps it in a CommonRequest, reports the request and response through
 * ParentSDLAEventUtil, and fires a click event through trackDelayClick. Both public and private
 * entry points are suspend functions, so callers must run them from a coroutine.
 */
package com.dalrira.parent.lock.parent.guard.network

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.guard.network.model.ExtendEditRequest
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.execute2
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import app.family.analytics.sdk.event.StatisticsEvent
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity.UsageRules

object ExtendTimeProcessor {

    /**
     * Returns false without any network call when model or usageType fails validation, and false
     * when the edit does not succeed. It returns true only after a successful edit and a sync
     * request. logtrack defaults to an empty string and is forwarded to the request and analytics.
     */
    suspend fun changeStatus(onlyToday: Boolean,
                             applyId: Long,
                             childId: Long,
                             model: Int,
                             usageType: Int,
                             limitTime: Int,
                             agree: Boolean,
                             period: Int,
                             endTime: Long,
                             logtrack:String = ""): Boolean {
        Logger.log(this,
            "changeStatus:allow:$agree, applyId:$applyId, onlyToday:$onlyToday, "
                    + "childId:$childId, model:$model, category:$usageType, limitTime:${limitTime}")

        if (!UsageRules.isValidModel(model)) {
            Logger.warn( "invalid type")
            return false
        }
        
        if (!UsageRules.isValidUsageType(usageType)) {
            Logger.warn("invalid usageType")
            return false
        }

        // edit

        val editSuccess =
            extendEdit(
                childId = childId, applyId = applyId, usageType = usageType,
                limitTime = limitTime, agree = agree, period = period,
                model = model, endTime = endTime, logtrack = logtrack)


        if (!editSuccess) {
            Logger.warn("changeStatus, edit error!")
            return false
        }

        // Requests a settings sync for the same child only once the edit has succeeded.
        GuardNetwork.getInstance().syncSettings(childId)
        return true
    }



    /**
     * Returns true only when execute2 yields a response whose code is 0; a null response or any
     * other code gives false. The deny and agree branches follow the same steps but differ in the
     * request body, the GuardNetwork method and the analytics tags.
     */
    private suspend fun extendEdit(childId: Long,
                                   applyId: Long,
                                   usageType: Int,
                                   limitTime: Int,
                                   agree: Boolean,
                                   model: Int,
                                   period: Int,
                                   endTime: Long,
                                   logtrack : String?)  : Boolean {

        return if (!agree) {
            // A denial carries no quotaTime, so limitTime is used here only for the click event.
            val reqDeny =
                ExtendEditRequest(
                    childId = childId, applyId = applyId,
                    usageType = usageType,
                    model = model, period = period, endTime = endTime
                )
            // The request report below is skipped when buildConfig returns null, but the network
            // call still runs.
            val sdla = ParentSDLAEventUtil.buildConfig(
                "dr", "0", "1", logtrack
            )
            val candidateDeny = CommonRequest(reqDeny)
            // logtrack is copied onto the envelope only when not null; changeStatus always passes
            // a string here.
            if (logtrack != null) {
                candidateDeny.logtrack = logtrack
            }
            val extendSettingsDeny =
                GuardNetwork.getInstance().modifyExtendEditForString(candidateDeny)
            if (sdla != null) {
                // Reported before execute2, so the outgoing request is recorded even if the call
                // then fails.
                ParentSDLAEventUtil.reportWithRequest(sdla, extendSettingsDeny.request())
            }
            val responseDeny = extendSettingsDeny.execute2()
            // The click event is tracked whatever the outcome of the call.
            trackDelayClick(agree, usageType, limitTime)
            // The response report is sent only when a response arrived.
            val code = responseDeny?.code ?: 0
            if (responseDeny != null) {
                ParentSDLAEventUtil.reportWithResponse(
                    "drs", sdla, code
                )
            }


            // Example: response code 0 gives true, while code 1 or no response at all gives false.
            responseDeny != null && responseDeny.code == 0
        } else {
            // Unlike the deny branch, approval sends limitTime as quotaTime and goes through
            // modifyExtendEdit rather than the string variant.
            val reqAgree =
                ExtendEditRequest(
                    childId = childId, applyId = applyId,
                    usageType = usageType, quotaTime = limitTime,
                    model = model, period = period, endTime = endTime
                )
            val candidateAgree = CommonRequest(reqAgree)
            val sdla = ParentSDLAEventUtil.buildConfig(
                "da", "0", "1", logtrack
            )
            if (logtrack != null) {
                candidateAgree.logtrack = logtrack
            }
            val extendSettingsAgree = GuardNetwork.getInstance().modifyExtendEdit(
                candidateAgree
            )

            if (sdla != null) {
                ParentSDLAEventUtil.reportWithRequest(sdla, extendSettingsAgree.request())
            }

            val responseAgree = extendSettingsAgree.execute2()
            trackDelayClick(agree, usageType, limitTime)
            val code = responseAgree?.code ?: 0

            if (responseAgree != null) {
                ParentSDLAEventUtil.reportWithResponse(
                    "das", sdla, code
                )
            }

            responseAgree != null && responseAgree.code == 0
        }
    }

    /**
     * Picks an event name from usageType and the allow/deny choice: 1, 2 and 3 each have their own
     * pair of names, and any other value reports nothing. The agree flag and limitTime are passed
     * to reportEvent along with the name.
     */
    private fun trackDelayClick(agree: Boolean,
                        usageType: Int,
                        limitTime: Int ) {
        when (usageType) {
            1 -> {
                val statName = if (agree) {
                    "ev_click_allow_delay_entertainment_time"
                }
                else {
                    "ev_click_reject_delay_entertainment_time"
                }

                StatisticsEvent.reportEvent(agree,
                    ParentApplication.instance, statName, limitTime)
            }

            2 -> {
                val statName = if (agree) {
                    "ev_click_allow_delay_qwb_time"
                }
                else {
                    "ev_click_reject_delay_qwb_time"
                }

                StatisticsEvent.reportEvent(agree,
                    ParentApplication.instance, statName, limitTime)
            }

            3 -> {
                val statName = if (agree) {
                    "ev_click_allow_delay_screen_time"
                }
                else {
                    "ev_click_reject_delay_screen_time"
                }

                StatisticsEvent.reportEvent(agree,
                    ParentApplication.instance, statName, limitTime)
            }

        }
    }
}
