package com.dalrira.parent.lock.parent.appdetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.appstore.services.StrickerServiceHelper
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo
import com.dalrira.striker.sdk.striker.data.model.adApp.Space

/**
 * The store introduction of one app (icon, descriptions, version, screenshots), asked of the app
 * store service. detailState: 1 loaded, 2 no such app, 3 the request failed.
 */
class AppDetailViewModel : ViewModel() {
    private val state = MutableLiveData<Int>()
    val detailState: LiveData<Int> = state
    private var appInfo: AppInfo? = null

    fun getAppInfo(): AppInfo? = appInfo

    /** The app store's detail screen reads these names. */
    val detailInfo: AppInfo? get() = appInfo
    val resultLiveData: LiveData<Int> get() = detailState

    fun loadDetail(context: Context, pkg: String, spaceId: String) = loadDetail(context, pkg)

    fun loadDetail(context: Context, pkg: String) {
        StrickerServiceHelper.getOrCreate().requestAppInfos(listOf(Space(SPACE_ID, 1)), pkg,
            object : StrickerServiceHelper.Callback<AdSpace> {
                override fun onSuccess(result: List<AdSpace>) {
                    appInfo = result.firstOrNull()?.getAppInfos(0)?.firstOrNull { it.pkg_name == pkg }
                    state.postValue(if (appInfo != null) 1 else 2)
                }

                override fun onError(error: String) {
                    Logger.info(TAG, "loadDetail $pkg failed $error")
                    state.postValue(3)
                }
            })
    }

    companion object {
        private const val TAG = "AppDetailVM"
        /** The store's space of app introductions. */
        private const val SPACE_ID = "S-220302162715"
    }
}
