/*
 * Handles the switches for WeChat control. updateControl sends one switch change through
 * WechatControlRepository and passes the response code to a caller-supplied Consumer. queryData
 * fetches all switches, stores them in wechatControl and reports "success" or "fail" as a string.
 * Both methods check the network first; offline they show a no-network toast and at once report -1
 * or "fail".
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.WechatControlResponse
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.wechat.WechatControlRepository
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 微信管控ViewModel
 */
class WechatControlViewModel : ViewModel() {

    val wechatControl = MutableLiveData<WechatControlResponse>()


    /**
     * 回传接口调用结果
     */
    private fun dispatchCode(consumer: Consumer<Int>, response: BaseResponse?) {
        // A null response reaches no consumer, so the caller receives no code in that case.
        response?.let {
            consumer.accept(response.code)
        }
    }

    /**
     * 修改 Wechat 防护开关
     */
    fun updateControl(type: Int, switch: Boolean, bCode: String, consumer: Consumer<Int>) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.getApplicationContext())) {
            // The Boolean is sent as 1 for on and 0 for off; unlike queryData, this call is not
            // wrapped in a coroutine here.
            WechatControlRepository.getInstance().modifySwitch(type, if (switch) 1 else 0, bCode) { response -> dispatchCode(consumer, response) }
        } else {
            ToastUtil.showToastText(
                ParentApplication.sInstance.applicationContext,
                ParentApplication.sInstance.applicationContext.getString(R.string.no_network)
            )
            // The consumer receives -1 offline, so it still gets a code on this path.
            consumer.accept(-1)
        }
    }

    fun queryData(consumer: Consumer<String>) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.getApplicationContext())) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                WechatControlRepository.getInstance().getSwitches {
                    it?.let {
                        if (it.code == 0) {
                            val data = it.data
                            if (data != null) {
                                wechatControl.value = data
                                consumer.accept("success")
                            }
                        } else {
                            consumer.accept("fail")
                        }
                    }
                    // Covers the cases the block above leaves silent, a null response or code 0
                    // without data, so each non-success outcome reports "fail" exactly once; for
                    // example, code 3 reports through the else branch above, not here.
                    if (it == null || (it.code == 0 && it.data == null)) {
                        consumer.accept("fail")
                    }
                }
            }
        } else {
            ToastUtil.showToastText(
                ParentApplication.sInstance.applicationContext,
                ParentApplication.sInstance.applicationContext.getString(R.string.no_network)
            )
            consumer.accept("fail")
        }
    }

}
