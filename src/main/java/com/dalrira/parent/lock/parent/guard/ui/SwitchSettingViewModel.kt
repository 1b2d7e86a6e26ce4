package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData

/** Guard setting stored locally under a name (app video management). */
abstract class SwitchSettingViewModel : GuardSettingViewModel() {
    val updateResult: MutableLiveData<Boolean> get() = getSwitchResult()
    val switchState: MutableLiveData<Int> get() = getStatusData()

    abstract fun getTitle(): String
    abstract fun getName(): String
    abstract fun getDesc(): String
    abstract fun getLocalStatus(): Int
    abstract fun updateSetting(type: Int)
    abstract fun querySetting()
    abstract fun saveLocalStatus(value: Int)

    override fun headTitle() = getTitle()
    override fun headDescription() = getDesc()
    override fun getSwitchTitle() = getName()
    override fun initialStatus() = getLocalStatus()
    override fun changeStatus(status: Int) = updateSetting(status)
    override fun saveStatus(status: Int) = saveLocalStatus(status)

    /** The query answers through switchState only, so the loading ends once it is sent. */
    override fun loadData(done: () -> Unit) {
        querySetting()
        done()
    }
}
