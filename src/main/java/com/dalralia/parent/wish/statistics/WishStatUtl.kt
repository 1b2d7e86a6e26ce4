/*
 * Builds analytics events and sends them off the main thread. createBaseBundle stamps each event
 * with fixed version fields, a flag for whether any device is known and a code for the build
 * environment. reportEvent layers the caller's pairs over that base, hands the bundle to
 * EventReporter and then logs every key. reportApiResult turns an API response into a success flag
 * plus an optional error code and sends it through reportEvent.
 */
package com.dalralia.parent.wish.statistics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalralia.parent.wish.system.ConnectivityMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.Logger

object WishStatUtl {
    fun createBaseBundle(): Bundle {
        return Bundle().apply {
            putString("wish_parent_dv", "1.0")
            putString("wish_parent_apiv", "1")
            // "1" when the device list is not empty
            putString("wish_parent_use", if (DeviceHelper.instance.allDevices.isNullOrEmpty()) "0" else "1")
            putString("wish_parent_s_ty", getServerType())
        }
    }

    fun getServerType(): String {
        // Matching is exact and case-sensitive, so any other name, such as "prod", gives
        // "unknown".
        return when (BuildEnvironment.getInstance().env) {
            "PROD" -> "1"
            "TEST" -> "2"
            "DEV" -> "3"
            else -> "unknown"
        }
    }

    fun reportEvent(context: Context?, eventId: String, map: Map<String, String>) {
        // A null context is allowed; the launched work then uses the application's context
        // instead.
        val wContext = context?.applicationContext ?: ParentApplication.getInstance().applicationContext
        GlobalScope.launch(Dispatchers.Default) {
            val bundle = createBaseBundle().apply {
                // Caller pairs are written after the base fields, so a map key such as
                // wish_parent_use overrides the base value.
                map.forEach {
                    putString(it.key, it.value)
                }
            }
            EventReporter.onEvent(wContext, eventId, bundle)
            // The log lists every key in the merged bundle, base fields included, e.g. "eventId =
            // x , wish_parent_dv = 1.0, ..."; key order follows the bundle's key set, not
            // necessarily insertion order.
            val keys = bundle.keySet()
            var content = "eventId = $eventId "
            keys.forEach {
                content += ", $it = ${bundle.getString(it)}"
            }
            Logger.info("WishStatUtl", "onEvent  $content")
        }
    }

    /**
     * Reports the result of an api request; the error code is empty on success.
     */
    fun reportApiResult(api: String, response: CommonResponse<*>?) {
        val ret: String
        // A null response becomes "responseNull" while a network is connected and "4" otherwise; a
        // non-null response with code 0 gives an empty string, and any other code gives its
        // decimal text, e.g. 401 becomes "401".
        if (response == null) {
            ret = if (ConnectivityMonitor.isNetworkConnected(ParentApplication.getInstance().applicationContext)) "responseNull" else "4"
        } else ret = if (response.code == 0) "" else response.code.toString()
        val ok = ret == ""
        reportEvent(
            ParentApplication.getInstance().applicationContext, "wish_parent_da",
            mutableMapOf<String, String>().apply {
                put("wish_parent_da_result", if (ok) "1" else "0")
                put("wish_parent_da_i", api)
                // The error-code key is sent only on failure, so successful calls carry just the
                // result and api fields.
                if (!TextUtils.isEmpty(ret)) put("wish_parent_da_ec", ret)
            }
        )
    }

}
