/*
 * Sends add, update and delete requests for a contact through ContactRepository and reports each
 * outcome as one integer on resultStatus. Each public method first checks the network. With no
 * network it shows a toast and posts 1000 without calling the repository. Otherwise it launches a
 * coroutine on AppCoroutineScopes with Dispatchers.IO and maps the repository callback's response
 * to a status code. All three operations share this one LiveData, so an observer can tell them
 * apart only by the code range.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.contact.ContactRepository
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactAddViewModel : ViewModel() {

    // 0/1/2: add result, 100/101/102: update result, 200/201/202: delete result, 1000: no network
    val resultStatus = MutableLiveData<Int>()

    /**
     * A null response gives 0, code 0 gives 1, and any other code gives 2; for example, a response
     * with code 5 posts 2.
     */
    fun addContact(phone: String, nickname: String) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            // The job is launched in AppCoroutineScopes rather than this ViewModel's
            // viewModelScope, so it is not tied to the ViewModel's lifecycle.
            AppCoroutineScopes.launch(Dispatchers.IO) {
                // TimeUtil.getChildId() is read when the coroutine runs, not when addContact is called.
                ContactRepository.getInstance().addContact(TimeUtil.getChildId(), phone, nickname) { baseResponse ->
                    run {
                        if (null == baseResponse) {
                            resultStatus.value = 0
                        } else {
                            if (baseResponse.code == 0) {
                                resultStatus.value = 1
                            } else {
                                resultStatus.value = 2
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToastText(ParentApplication.sInstance.applicationContext,ParentApplication.sInstance.applicationContext.getString(R.string.no_network) )
            // This is set on the calling thread before the method returns, unlike the results
            // delivered through the repository callback.
            resultStatus.value =1000
        }
    }

    /**
     * Uses the same null / code 0 / other mapping as addContact, shifted to 200, 201 and 202.
     */
    fun deleteContact(id: Long) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            ContactRepository.getInstance().deleteContact(id, TimeUtil.getChildId()) { baseResponse ->
                run {
                    if (null == baseResponse) {
                        resultStatus.value = 200
                    } else {
                        if (baseResponse.code == 0) {
                            resultStatus.value = 201
                        } else {
                            resultStatus.value = 202
                        }
                    }
                }
            }
        }
        } else {
            ToastUtil.showToastText(ParentApplication.sInstance.applicationContext,ParentApplication.sInstance.applicationContext.getString(R.string.no_network) )
            resultStatus.value =1000
        }
    }

    /**
     * Null phone, nickname, headPortrait or isBind values are passed to the repository unchanged,
     * and consumer may itself be null.
     */
    fun updateContact(id: Long, phone: String?, nickname: String?, headPortrait: String?,isBind: Int?, consumer: androidx.core.util.Consumer<String>?) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            AppCoroutineScopes.launch(Dispatchers.IO) {
                ContactRepository.getInstance().updateContact(id, TimeUtil.getChildId(), phone, nickname, headPortrait,isBind
                ) { baseResponse ->
                    run {
                        if (null == baseResponse) {
                            resultStatus.value = 100
                        } else {
                            if (baseResponse.code == 0) {
                                // Only a code-0 response calls consumer, and it does so before 101
                                // is posted, so the consumer runs before observers see success;
                                // null and nonzero responses never call it.
                                consumer?.accept("success")
                                resultStatus.value = 101
                            } else {
                                resultStatus.value = 102
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToastText(ParentApplication.sInstance.applicationContext,ParentApplication.sInstance.applicationContext.getString(R.string.no_network) )
            resultStatus.value =1000
        }
    }
}
