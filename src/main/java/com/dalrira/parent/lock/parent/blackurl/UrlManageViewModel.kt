package com.dalrira.parent.lock.parent.blackurl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.http.bean.BlackUrlItem

/** State of the black-list screen: its mode (0 normal, 1 edit, 2 all selected), edit flag and items. */
class UrlManageViewModel : ViewModel() {
    private val windowState = MutableLiveData(0)
    private val editMode = MutableLiveData(false)
    private val urlList = MutableLiveData<List<BlackUrlItem>>()

    fun windowState(): MutableLiveData<Int> = windowState
    fun editMode(): MutableLiveData<Boolean> = editMode
    fun urlList(): MutableLiveData<List<BlackUrlItem>> = urlList
}
