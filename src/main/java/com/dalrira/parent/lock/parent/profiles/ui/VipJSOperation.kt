/*
 * Exposes three callbacks to JavaScript in a WebView hosted by the given activity. They pass a
 * path and url to ShareUtils.openWeixin, forward an event id and value to StatisticsEvent, and
 * close the page by simulating a back press.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.app.Activity
import android.webkit.JavascriptInterface
import app.family.analytics.sdk.event.StatisticsEvent
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.util.ShareUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VipJSOperation  constructor(val activity:Activity){
    /**
     * Both arguments may be null and are passed on unchanged. They are logged first so the values
     * the page sent are recorded.
     */
    @JavascriptInterface fun applet(path:String?,url: String?){
        Logger.info("VipJSOperation","applet path=$path url=$url")
        ShareUtils.openWeixin(activity,path,url)
    }
    /**
     * The application context is used for the event rather than the activity.
     */
    @JavascriptInterface fun dot(eventId:String,value:String){
        Logger.info("VipJSOperation","dot--- ${eventId} -- $value")
        StatisticsEvent.onEvent(ParentApplication.getAppContext(),eventId,value)
    }
    @JavascriptInterface fun goback(){
        Logger.info("VipJSOperation","goback")
        // The page is closed on the main thread, since JS calls arrive on a binder thread
        GlobalScope.launch(Dispatchers.Main) {
            activity.onBackPressed()
        }
    }
}
