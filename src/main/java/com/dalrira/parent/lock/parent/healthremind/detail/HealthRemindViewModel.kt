package com.dalrira.parent.lock.parent.healthremind.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindDetail
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindDetailReq
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.execute2
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.network.api.HealthRemindApi
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.notification.network.model.NoticeLogModify
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the detail of a health remind (null when the load fails) and marks the remind read. */
class HealthRemindViewModel : ViewModel() {
    private val detail = MutableLiveData<HealthRemindDetail?>()
    val detailData: LiveData<HealthRemindDetail?> = detail

    fun loadData(notification: AppUsageEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = CommonRequest(HealthRemindDetailReq(notification.childId, notification.id ?: 0L, notification.msgType))
            val response = RetrofitClient.create(HealthRemindApi::class.java).getDetail(request).execute2()
            detail.postValue(response?.takeIf { it.code == 0 }?.data)
        }
    }

    fun markRead(notification: AppUsageEntity) {
        if (notification.isReaded == 0) {
            NotificationNetwork.getInstance().modifyTodos(listOfNotNull(notification.id), NoticeLogModify.OPERATE_TYPE_READED)
        }
    }
}
