package com.dalrira.parent.lock.parent.store.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.appstore.services.StrickerServiceHelper
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo

/**
 * The app store's search screen: the hot apps shown before typing, and the apps found for a
 * keyword. A failed request posts an empty list, so the screen leaves its loading state.
 */
class SearchViewModel : ViewModel() {
    val hotSearchData = MutableLiveData<List<AppInfo>>()
    val keywordData = MutableLiveData<List<AppInfo>>()

    fun loadData() {
        StrickerServiceHelper.getOrCreate().searchApp(HOT_SPACE_ID, null, callback(hotSearchData))
    }

    fun searchApps(keyword: String) {
        StrickerServiceHelper.getOrCreate().searchApp(SEARCH_SPACE_ID, keyword, callback(keywordData))
    }

    private fun callback(data: MutableLiveData<List<AppInfo>>) = object : StrickerServiceHelper.Callback<AppInfo> {
        override fun onSuccess(result: List<AppInfo>) {
            data.value = result
        }

        override fun onError(error: String) {
            Logger.info(TAG, "search failed $error")
            data.value = ArrayList()
        }
    }

    companion object {
        private const val TAG = "SearchViewModel"
        private const val HOT_SPACE_ID = "S-SEARCH-HOT"
        private const val SEARCH_SPACE_ID = "S-SEARCH-RESULT"
    }
}
