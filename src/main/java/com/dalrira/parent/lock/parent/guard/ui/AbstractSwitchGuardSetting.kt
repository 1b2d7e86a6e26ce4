package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

/** Guard setting with a stored default (input method, hot spot, install-app apply list). */
abstract class AbstractSwitchGuardSetting : GuardSettingViewModel() {
    val enabledLiveData: MutableLiveData<Boolean> get() = getSwitchResult()
    val statusLiveData: MutableLiveData<Int> get() = getStatusData()
    val typeListLiveData: MutableLiveData<Any?> get() = getData()

    abstract fun getTitle(): String
    abstract fun getDescription(): String
    abstract fun getSettingTitle(): String
    abstract fun getDefaultValue(): Int
    abstract fun saveSwitchValue(status: Int)
    abstract fun querySetting(resultConsumer: Consumer<String>)
    open fun saveValue(status: Int) {}

    override fun headTitle() = getTitle()
    override fun headDescription() = getDescription()
    override fun getSwitchTitle() = getSettingTitle()
    override fun initialStatus() = getDefaultValue()
    override fun changeStatus(status: Int) = saveSwitchValue(status)
    override fun saveStatus(status: Int) = saveValue(status)
    override fun loadData(done: () -> Unit) = querySetting { done() }
}
