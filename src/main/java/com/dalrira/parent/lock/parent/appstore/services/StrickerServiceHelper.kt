/*
 * Wraps the StrikerHelper SDK behind a lazily created singleton, covering registration with the
 * application plus two queries that run on the IO dispatcher and report back through the Callback
 * interface. App-info lookups call back on the IO thread, while searches switch to the main thread
 * before calling back.
 */
package com.dalrira.parent.lock.parent.appstore.services

import android.app.Application

import com.dalrira.striker.external.StrikerHelper
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo
import com.dalrira.striker.sdk.striker.data.model.adApp.Space

import com.dalrira.parent.lock.parent.util.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StrickerServiceHelper {

    fun registerStriker(application: Application) {
        StrikerHelper.register(
            application,
            "YOUR_APP_ID",
            "YOUR_APP_SECRET"
        )
    }

    /**
     * Wraps the single package name in a one-element AdPkg list. The callback runs on the IO
     * thread, and a null or empty result goes to onError.
     */
    fun requestAppInfos(spaceList: List<Space>, pkg: String, callBack: Callback<AdSpace>) {
        var adPkgList = ArrayList<AdPkg>()
        adPkgList.add(AdPkg(pkg, ""))
        GlobalScope.launch(Dispatchers.IO) {
            val result = StrikerHelper.getAppInfos(spaceList, adPkgList, ArrayList<String>())
            Logger.log("StrickerServiceHelper", "requestAppInfos: result=$result")
            if (result != null && result.size > 0) {
                callBack.onSuccess(result)
            } else {
                callBack.onError("")
            }
        }
    }

    fun searchApp(spaceId: String, keyword: String?, callBack: Callback<AppInfo>) {
        GlobalScope.launch(Dispatchers.IO) {
            val req = Space(spaceId, 0, null)
            val result = StrikerHelper.getSearch(req, null, keyword, ArrayList<String>())
            // Deliver the search result on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                // An empty app_infos list still reaches onSuccess; only a null result, data or
                // app_infos goes to onError.
                if (result != null && result.data != null && result.data.app_infos != null) {
                    callBack.onSuccess(result.data.app_infos)
                } else {
                    callBack.onError("")
                }
            }
        }
    }

    interface Callback<T> {
        fun onSuccess(result: List<T>)
        fun onError(error: String)
    }

    companion object {

        //volatile 确保在多线程情况下,消息能够及时更新到主存
        @Volatile
        private var instance: StrickerServiceHelper? = null

        /**
         * This is double-checked locking: the second null check inside synchronized stops two
         * threads that both passed the first check from each creating an instance.
         */
        fun getOrCreate(): StrickerServiceHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = StrickerServiceHelper()
                    }
                }
            }
            return instance!!
        }
    }
}
