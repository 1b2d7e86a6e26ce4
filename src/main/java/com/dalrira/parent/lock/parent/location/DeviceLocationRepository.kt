package com.dalrira.parent.lock.parent.location

import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.location.data.DeviceLocationBean
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.google.gson.Gson

/**
 * The child device's position: locateDevice asks the server to have the device report, then reads
 * the reported position and publishes it in getDeviceLocation(). The last position of each child
 * is kept on this phone.
 */
class DeviceLocationRepository private constructor() {

    /** Answer to a locate command: 0 when the server took it, else the error code (-1 without a reply). */
    interface ILocateCommand {
        fun onResult(errorCode: Int)
    }

    private val deviceLocation = MutableLiveData<DeviceLocationBean?>()

    fun getDeviceLocation(): MutableLiveData<DeviceLocationBean?> = deviceLocation

    fun getCurrentDevice(): DeviceEntity? = DeviceHelper.getInstance().getDeviceByChildId(TimeUtil.getChildId())

    fun getLastDeviceLocation(): DeviceLocationBean? =
        KeyValueStore.getInstance().getString(KEY_LAST_LOCATION + TimeUtil.getChildId())?.let {
            runCatching { Gson().fromJson(it, DeviceLocationBean::class.java) }.getOrNull()
        }

    fun saveDeviceLocation(location: DeviceLocationBean) {
        KeyValueStore.getInstance().putString(KEY_LAST_LOCATION + location.childId, Gson().toJson(location))
    }

    fun locateDevice(childId: Long, callback: ILocateCommand) {
        DeviceRepository.getInstance().queryDeviceLocation(childId) { response ->
            val code = response?.code ?: -1
            callback.onResult(code)
            if (code == 0) {
                queryPosition(childId)
            }
        }
    }

    private fun queryPosition(childId: Long) {
        DeviceRepository.getInstance().queryChildPosition(childId) { response ->
            val position = response?.data ?: return@queryChildPosition
            if (response.code != 0) return@queryChildPosition
            deviceLocation.postValue(DeviceLocationBean(childId).apply {
                lat = position.lat
                lng = position.lng
                time = position.time
                updateTime = System.currentTimeMillis()
            })
        }
    }

    companion object {
        private const val KEY_LAST_LOCATION = "device_last_location_"
        private val sInstance by lazy { DeviceLocationRepository() }

        @JvmStatic
        fun getInstance(): DeviceLocationRepository = sInstance
    }
}
