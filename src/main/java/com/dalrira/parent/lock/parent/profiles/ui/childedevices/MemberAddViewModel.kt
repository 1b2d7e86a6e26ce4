package com.dalrira.parent.lock.parent.profiles.ui.childedevices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.http.bean.BindNoResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The child's bind number for adding another parent (entered on the other parent's phone) and
 * when it stops being valid, as [date, time].
 */
class MemberAddViewModel : ViewModel() {
    private val bindNo = MutableLiveData<BindNoResult>()
    private val bindEndTime = MutableLiveData<List<String>>()

    fun bindNoData(): LiveData<BindNoResult> = bindNo

    fun bindEndTimeData(): LiveData<List<String>> = bindEndTime

    fun requestBindInfo(childId: Long) {
        DeviceRepository.getInstance().queryBindNo(childId) { response ->
            val result = response?.data
            if (response?.code == 0 && result != null) {
                bindNo.postValue(result)
                val end = Date(result.bnoEndTime)
                bindEndTime.postValue(listOf(
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end),
                    SimpleDateFormat("HH:mm", Locale.CHINA).format(end)
                ))
            }
        }
    }
}
