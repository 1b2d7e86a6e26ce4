/*
 * Holds the remote-install app list and the latest revert outcome as LiveData for the
 * waiting-install screen. queryApps checks the network first: offline, it shows a toast and
 * reports false to the caller. Online, it loads the remote apps in AppCoroutineScopes on IO, posts
 * the list and reports true. revertInstallApp posts (success, app name) pairs, and
 * filterAppsByStatus splits a loaded list into sections. Values are set with postValue, so they
 * may be updated from background threads.
 */
package com.dalrira.parent.lock.parent.appstore.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaitInstallViewModel : ViewModel() {
    val waitApps = MutableLiveData<List<RemoteInstallApp>?>()
    val revertResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * The list is posted before the consumer hears true, so the observer update is already queued
     * when the caller reacts.
     */
    private fun onAppsLoaded(consumer: Consumer<Boolean>, result: List<RemoteInstallApp>) {
        waitApps.postValue(result)
        consumer.accept(true);
    }

    fun queryApps(consumer: Consumer<Boolean>) {
        if (!NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            ToastUtil.showToastText(ParentApplication.sInstance.applicationContext, ParentApplication.sInstance.applicationContext.getString(R.string.no_network))
            consumer.accept(false)
            return
        }

        // Runs in AppCoroutineScopes rather than viewModelScope, so the load is not tied to this
        // ViewModel's lifetime.
        val scope = AppCoroutineScopes
        scope.launch(Dispatchers.IO) {
            RemoteInstallManager.getInstance().loadRemoteApps {
                onAppsLoaded(consumer, it)
            }
        }
    }

    fun revertInstallApp(revertPkg: String, revertAppName: String) {
        // When offline it posts a failure right away, and the activity turns that into the
        // limit-switch failure toast.
        if (!NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            revertResult.postValue(Pair(false, revertAppName))
            return
        }
        RemoteInstallManager.getInstance().revertInstall(revertPkg) { response ->
            if (response != null) {
                // Only code 0 counts as success. For example, code 0 gives Pair(true, name) and
                // code 1 gives Pair(false, name). A null response posts nothing.
                val result = response.code == 0
                revertResult.postValue(Pair(result, revertAppName))
                Logger.logWithTag("WaitInstallViewModel", "revertInstallApp, revertPkg=${revertPkg}, appName=${revertAppName}, result=${response.code}")
            }
        }
    }

    /**
     * Returns a new list in input order, empty when nothing matches. For example, statuses [1, 2,
     * 1] with status 1 give two items.
     */
    fun filterAppsByStatus(items: List<RemoteInstallApp>, status: Int): ArrayList<RemoteInstallApp>? {
        val filterApps = ArrayList<RemoteInstallApp>()
        for (app in items) {
            if (app.status == status) {
                filterApps.add(app)
            }
        }
        return filterApps
    }
}
