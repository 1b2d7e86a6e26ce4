package com.dalrira.parent.lock.parent.alarm.viewmodel

import android.app.Application
import android.content.Context
import android.text.format.DateFormat
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm
import com.dalrira.parent.lock.parent.alarm.model.AlarmExt

/**
 * The state the alarm screens of one activity share: the alarm shown or being added (the add screen
 * and its repeat and remind-type pages edit the same one), the picked time and date, the clock
 * format, the parent's name of an alarm opened from a receipt, and whether the host is resumed or
 * was restarted (the list reloads then).
 */
class AlarmViewModel(application: Application) : AndroidViewModel(application) {
    val alarm = MutableLiveData<AlarmExt>()
    val newAlarm: MutableLiveData<AlarmExt> get() = alarm
    val alarmTime = MutableLiveData<AlarmTime>()
    val alarmDate = MutableLiveData<AlarmDate>()
    val is24Hour = MutableLiveData(DateFormat.is24HourFormat(application))
    val parentName = MutableLiveData("")
    val resumedState = MutableLiveData(false)
    val restartedState = MutableLiveData(false)

    fun getContext(): Context = getApplication()

    fun getString(@StringRes resId: Int): String = getContext().getString(resId)

    /** A new one-time alarm for now (today), unless one is being edited already. */
    fun initialize() {
        is24Hour.value = DateFormat.is24HourFormat(getContext())
        if (alarm.value == null) {
            alarm.value = AlarmExt().apply {
                singleTime = BaseAlarm.SINGLE_TIME_YES
                repeatType = 0
                dateText = getString(R.string.alarm_today)
                repeatText = getString(R.string.alarm_never)
            }
        }
    }

    companion object {
        @JvmField
        val companion = this

        @JvmStatic
        fun obtain(activity: FragmentActivity, owner: ViewModelStoreOwner): AlarmViewModel =
            ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))
                .get(AlarmViewModel::class.java)

        @JvmStatic
        fun get(activity: FragmentActivity, owner: ViewModelStoreOwner) = obtain(activity, owner)

        @JvmStatic
        fun getInstance(activity: FragmentActivity, owner: ViewModelStoreOwner) = obtain(activity, owner)

        @JvmStatic
        fun create(activity: FragmentActivity, owner: ViewModelStoreOwner) = obtain(activity, owner)
    }
}
