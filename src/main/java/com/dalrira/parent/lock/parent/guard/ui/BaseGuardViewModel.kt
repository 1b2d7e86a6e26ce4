package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

/** Guard setting whose list is the call-in contacts (GuardCallInViewModel). */
abstract class BaseGuardViewModel : GuardSettingViewModel() {
    abstract fun getTitle(): String
    abstract fun getDescription(): String
    abstract fun getName(): String
    abstract fun getSwitchState(): Int
    abstract fun onSwitchChanged(isChecked: Int)
    abstract fun querySetting(consumer: Consumer<String>)
    abstract fun saveSwitchState(state: Int)

    fun getSwitchStatusData(): MutableLiveData<Int> = getStatusData()
    fun getContactListData(): MutableLiveData<Any?> = getData()

    override fun headTitle() = getTitle()
    override fun headDescription() = getDescription()
    override fun getSwitchTitle() = getName()
    override fun initialStatus() = getSwitchState()
    override fun changeStatus(status: Int) = onSwitchChanged(status)
    override fun saveStatus(status: Int) = saveSwitchState(status)
    override fun loadData(done: () -> Unit) = querySetting { done() }
}
