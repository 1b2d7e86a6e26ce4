package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What GuardMoreSettingActivity needs of each destination's view model (100-107): the texts, the
 * locally known switch state, the switch change and its result, the state read from the server and
 * the destination's list or phone number.
 */
abstract class GuardSettingViewModel : ViewModel() {
    private val switchResultData = MutableLiveData<Boolean>()
    private val statusData = MutableLiveData<Int>()
    private val listData = MutableLiveData<Any?>()

    abstract fun headTitle(): String
    abstract fun headDescription(): String
    abstract fun getSwitchTitle(): String

    /** The switch state stored on this phone, shown before the server answers. */
    abstract fun initialStatus(): Int

    /** Sends the new switch state; the outcome arrives in getSwitchResult. */
    abstract fun changeStatus(status: Int)

    /** Stores the switch state on this phone. */
    abstract fun saveStatus(status: Int)

    /** Reads the state from the server; done runs when the query is over. */
    abstract fun loadData(done: () -> Unit)

    /** State of the last SMS command (offline control only); negative while none is known. */
    open fun getSmsResult(): Int = -1

    fun getSwitchResult(): MutableLiveData<Boolean> = switchResultData
    fun getStatusData(): MutableLiveData<Int> = statusData
    fun getData(): MutableLiveData<Any?> = listData
}
