package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData

/** Guard setting shown as a titled switch (install approval, offline control, photo-to-answer). */
abstract class SwitchViewModel : GuardSettingViewModel() {
    val resultLiveData: MutableLiveData<Boolean> get() = getSwitchResult()
    val statusLiveData: MutableLiveData<Int> get() = getStatusData()
    @Suppress("UNCHECKED_CAST")
    val phoneLiveData: MutableLiveData<String?> get() = getData() as MutableLiveData<String?>

    abstract val title: String
    abstract val description: String
    abstract val currentValue: Int
    abstract val dialogTitle: String
    open val currentStatus: Int get() = -1

    abstract fun querySetting(consumer: Consumer<String>)

    /** Sends the new value; subclasses send the request and report in resultLiveData. */
    open fun updateSetting(value: Int) {}
    open fun saveSetting(value: Int) {}

    /** Forgets the phone number read by the last query. */
    protected fun resetState() {
        phoneLiveData.postValue(null)
    }

    override fun headTitle() = title
    override fun headDescription() = description
    override fun getSwitchTitle() = dialogTitle
    override fun initialStatus() = currentValue
    override fun getSmsResult() = currentStatus
    override fun changeStatus(status: Int) = updateSetting(status)
    override fun saveStatus(status: Int) = saveSetting(status)
    override fun loadData(done: () -> Unit) = querySetting { done() }
}
