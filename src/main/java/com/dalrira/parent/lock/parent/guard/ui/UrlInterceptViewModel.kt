/*
 * Backs the URL interception screen with three LiveData outputs. Each public method first checks
 * network availability, then launches a coroutine on the IO dispatcher in the app-wide scope and
 * calls GuardNetwork. The callback writes the result into modifyResult, switchStatus or pageData
 * for observers. Without network, the modify call posts false, while the two queries show a
 * no-network toast and leave their LiveData unchanged.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDto
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UrlInterceptViewModel : ViewModel() {

    val modifyResult = MutableLiveData<Boolean>()
    val switchStatus = MutableLiveData<Int>()
    val pageData = MutableLiveData<WebInterceptPageDto>()

    /**
     * Stays false until queryUrlInterceptPage gets either callback and is never reset here, so it
     * marks that at least one page load has finished.
     */
    var loaded = false

    fun modifyUrlIntercept(status: Int) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.getApplicationContext())) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                // Only a non-null response posts a result: code 0 posts true, any other code posts
                // false, and a null response posts nothing.
                GuardNetwork.getInstance().modifyUrlIntercept("100800", status) { response ->
                    if (response != null) {
                        val isSuccess = response.code == 0
                        modifyResult.value = isSuccess
                    }
                }
            }
        } else {
            modifyResult.value = false
        }
    }

    fun queryUrlIntercept() {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.getApplicationContext())) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryUrlIntercept {
                    if (it != null) {
                        if (it.code == 0) {
                            val data = it.data
                            if (data != null) {
                                val switchStatusStr = data.switchStatus
                                if (switchStatusStr != null) {
                                    // The status arrives as a string and must parse as a decimal
                                    // integer; a null response, a nonzero code, missing data or a
                                    // null status leaves switchStatus unchanged.
                                    switchStatus.value = switchStatusStr.toInt()
                                }
                            }

                        }
                    }
                }
            }
        } else {
            ToastUtil.showToastText(
                ParentApplication.sInstance.applicationContext,
                ParentApplication.sInstance.applicationContext.getString(R.string.no_network)
            )
        }
    }

    fun queryUrlInterceptPage(page: Int) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.getApplicationContext())) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryUrlInterceptPage(page, { response ->
                    loaded = true
                    if (response.data == null) {
                        // A response without data and the failure callback both publish
                        // WebInterceptPageDto(0, emptyList()), so observers get a value on every
                        // completed request.
                        pageData.value = WebInterceptPageDto(0, emptyList())
                    } else {
                        pageData.value = response.data!!
                    }
                }, {
                    loaded = true
                    pageData.value = WebInterceptPageDto(0, emptyList())
                })
            }
        } else {
            ToastUtil.showToastText(
                ParentApplication.sInstance.applicationContext,
                ParentApplication.sInstance.applicationContext.getString(R.string.no_network)
            )
        }
    }
}
