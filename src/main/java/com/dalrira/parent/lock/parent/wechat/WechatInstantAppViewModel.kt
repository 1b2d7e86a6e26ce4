/*
 * Runs the delete request for one instant-app entry and reports a status code to the caller
 * through a Consumer. With a network, the request runs on IO in an app-wide coroutine scope, so
 * clearing this ViewModel does not cancel it, and the response code is forwarded. Offline, it
 * shows a toast and reports -1.
 */
package com.dalrira.parent.lock.parent.wechat

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.WechatInstantApp
import com.dalrira.parent.lock.parent.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WechatInstantAppViewModel : ViewModel() {
    val data: MutableLiveData<ArrayList<WechatInstantApp>?> = MutableLiveData()

    fun deleteItem(id: Long, consumer: Consumer<Int?>) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                WechatControlRepository.getInstance().deleteInstantApp(id) {
                    it?.let {
                        consumer.accept(it.code)
                    }
                }
            }
        } else {
            ToastUtil.showToastText(
                ParentApplication.sInstance.applicationContext,
                ParentApplication.sInstance.applicationContext.getString(R.string.no_network)
            )
            // Reported at once on the caller's thread, so the caller handles being offline like
            // any other non-zero code.
            consumer.accept(-1)
        }
    }
}
