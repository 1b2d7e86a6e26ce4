package com.dalrira.parent.lock.parent.appstore.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.appstore.services.StrickerServiceHelper
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace
import com.dalrira.striker.sdk.striker.data.model.adApp.Space

/**
 * The app center's ad spaces, asked of the app store service: the app list, the banner and the top
 * banner, in that order. Banner state: 1 loaded, 2 the request failed.
 */
class AppCenterViewModel : ViewModel() {
    private val bannerState = MutableLiveData<Int>()
    private var adSpaces: List<AdSpace>? = null

    fun getBannerState(): LiveData<Int> = bannerState

    fun getAdSpaces(): List<AdSpace>? = adSpaces

    fun loadAdSpaces(context: Context) {
        val spaces = SPACE_IDS.map { Space(it, PAGE_SIZE) }
        StrickerServiceHelper.getOrCreate().requestAppInfos(spaces, "", object : StrickerServiceHelper.Callback<AdSpace> {
            override fun onSuccess(result: List<AdSpace>) {
                adSpaces = result
                bannerState.postValue(if (result.size >= SPACE_IDS.size) 1 else 2)
            }

            override fun onError(error: String) {
                Logger.info(TAG, "loadAdSpaces failed $error")
                bannerState.postValue(2)
            }
        })
    }

    companion object {
        private const val TAG = "AppCenterViewModel"
        private const val PAGE_SIZE = 20
        private val SPACE_IDS = listOf("S-APP-CENTER-LIST", "S-APP-CENTER-BANNER", "S-APP-CENTER-TOP")
    }
}
