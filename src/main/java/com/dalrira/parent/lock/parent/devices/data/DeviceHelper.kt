/*
 * Keeps the phone's stored table of bound child devices in step with the server and with
 * authorization push messages, and exposes it to observers. Reads and writes go to
 * ParentApplication's deviceDao. observeBindDeviceChange mirrors the table into the private
 * deviceList and deviceListLiveData. On an authorization push, handleAuthorizePass marks a stored
 * child as bound. If the child is not stored, it rebuilds the table from the server's bind list.
 * Both paths then store the selected child in TimeUtil, post the device to DeviceRepository, query
 * rest days and post the message. The push and refresh paths do their writes in Dispatchers.IO
 * coroutines on GlobalScope, so they are not tied to any caller's lifecycle.
 */
package com.dalrira.parent.lock.parent.devices.data

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.jpush.data.bean.MessageBean
import com.dalrira.parent.lock.parent.ota.CotaManager
import com.dalrira.parent.lock.parent.util.DeviceIdUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object DeviceHelper {
    //bindDevice
    val deviceListLiveData = MutableLiveData<List<DeviceEntity>>()
    /**
     * In-memory copy of the device table. It stays empty until observeBindDeviceChange delivers
     * the first emission, so getCachedDeviceName falls back to the default child name before then.
     */
    private var deviceList: List<DeviceEntity> = mutableListOf()

    //绑定设备时关注
    val messageLiveData = MutableLiveData<MessageBean>()

    /**
     * These accessors give Java callers the same object and data as properties. Each returns this
     * or delegates to the matching function, so allDevices queries the database on every read.
     */
    val instance: DeviceHelper @JvmName("instance") get() = this
    fun getInstance(): DeviceHelper = this
    val allDevices: MutableList<DeviceEntity> @JvmName("allDevices") get() = getAllDevices()
    val deviceFlow: Flow<List<DeviceEntity>> @JvmName("deviceFlow") get() = getDeviceFlow()
    fun getAllActiveDevices(): MutableList<DeviceEntity> = getAllDevices()

    fun clearAll() {
        Logger.debug("DeviceHelper", "clearAll")
        ParentApplication.sInstance.database.deviceDao().clearAll()
    }

    fun getDeviceFlow(): Flow<List<DeviceEntity>> {
        return ParentApplication.sInstance.database.deviceDao().observeAll()
    }

    fun getDeviceByChildId(childId: Long): DeviceEntity? {
        return ParentApplication.sInstance.database.deviceDao().findByChildId(childId)
    }

    fun getAllDevices(): MutableList<DeviceEntity> {
        return ParentApplication.sInstance.database.deviceDao().loadAll()
    }

    /**
     * This reads the database on every call. An empty nickname, or no matching child, yields the
     * default child name.
     */
    fun getDeviceName(childId: Long): String {
        var nickname = ""
        for (device in getAllDevices()) {
            if (device.childId == childId) {
                nickname = device.nickname
                break
            }
        }
        return if (TextUtils.isEmpty(nickname)) {
            ParentApplication.defaultChildName
        } else {
            nickname
        }
    }

    /**
     * Same lookup as getDeviceName, but over the in-memory deviceList, so it does no database read
     * and can lag the table. For example, if deviceList holds child 5 with nickname "", asking for
     * 5 still returns the default child name.
     */
    fun getCachedDeviceName(childId: Long): String {
        var nickname = ""
        for (device in deviceList) {
            if (device.childId == childId) {
                nickname = device.nickname
                break
            }
        }
        return if (TextUtils.isEmpty(nickname)) {
            ParentApplication.defaultChildName
        } else {
            nickname
        }
    }

    /**
     * The lookup runs on the caller's thread. apply returns its receiver, so the ?: branch runs
     * only when no stored device has this childId.
     */
    fun handleAuthorizePass(extraBean: ExtraBean, messageBean: MessageBean) {
        getDeviceByChildId(extraBean.childId)?.apply {
            GlobalScope.launch(Dispatchers.IO) {
                // Status 2 is the same value toDeviceEntity gives a bound device. The stored row
                // is overwritten through insertDevice.
                this@apply.status = 2
                insertDevice(this@apply)
                TimeUtil.saveChildId(this@apply.childId)
                TimeUtil.saveExtras(this@apply.firstExtra, this@apply.secondExtra)
                CotaManager.sharedInstance.interruptShowDialog(true)
                //通知
                DeviceRepository.getInstance().deviceEntityLiveData.postValue(this@apply)
                //查找休息日
                CalendarRepository.getInstance().queryAndSaveRestDay(extraBean.childId)
                messageLiveData.postValue(messageBean)
            }
        } ?: handleDeviceList(extraBean, messageBean)
    }

    /**
     * Every server result is converted with toDeviceEntity, so each is stored as bound. If the
     * list is empty or lacks extraBean.childId, nothing is written or posted.
     */
    fun handleDeviceList(extraBean: ExtraBean, messageBean: MessageBean) {
        DeviceRepository.getInstance().getBindDeviceList { bindResult ->
            GlobalScope.launch(Dispatchers.IO) {
                // This local shadows the deviceList field, so the cached list changes only when
                // the flow observer sees the new rows.
                val deviceList = mutableListOf<DeviceEntity>()
                var updateDeviceEntity: DeviceEntity? = null
                bindResult.forEach {
                    val item = toDeviceEntity(it)
                    // If several results share the childId, the last one becomes
                    // updateDeviceEntity.
                    if (it.childId == extraBean.childId) updateDeviceEntity = item
                    deviceList.add(item)
                }
                if (deviceList.isNotEmpty() && updateDeviceEntity != null) {
                    // The table is cleared before the list is saved, so children missing from the
                    // server's current list are removed.
                    clearAll()
                    saveDeviceList(deviceList)
                    TimeUtil.saveChildId(extraBean.childId)
                    TimeUtil.saveExtras(
                        updateDeviceEntity!!.firstExtra,
                        updateDeviceEntity!!.secondExtra
                    )

                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(updateDeviceEntity)
                    //查找休息日
                    CalendarRepository.getInstance().queryAndSaveRestDay(extraBean.childId)
                    messageLiveData.postValue(messageBean)
                }
            }
        }
    }

    fun hasDevices(): Boolean {
        return getAllDevices().isNotEmpty()
    }

    fun saveDeviceList(list: MutableList<DeviceEntity>) {
        ParentApplication.sInstance.database.deviceDao().insertList(list)
    }

    fun insertDevice(entity: DeviceEntity) {
        ParentApplication.sInstance.database.deviceDao().insert(entity)
    }

    /**
     * Launched on Main because observeForever and setting LiveData.value must happen on the main
     * thread. Each emission replaces deviceList and is pushed to deviceListLiveData. The observer
     * is never removed, so each call adds another one.
     */
    fun observeBindDeviceChange() {
        GlobalScope.launch(Dispatchers.Main) {
            getDeviceFlow().asLiveData().observeForever {
                deviceList = it
                deviceListLiveData.value = deviceList
                Logger.debug("DeviceHelper", "observeBindDeviceChange $it")
            }
        }
    }

    /**
     * deviceId and the register number come from this phone, not from the server result, and the
     * timestamp is the current time. Nullable strings become "". Status is forced to 2 unless
     * isBind is false, in which case the server's status is kept.
     */
    fun toDeviceEntity(applyBindResult: ApplyBindResult, isBind: Boolean = true): DeviceEntity {
        return DeviceEntity(
            applyBindResult.childId,
            DeviceIdUtils.getDeviceId(ParentApplication.sInstance),
            TimeUtil.getRegisterNumber(),
            DisplayUtils.nullStr(applyBindResult.nickname),
            DisplayUtils.nullStr(applyBindResult.headPortrait),
            "",
            applyBindResult.sex,
            applyBindResult.city ?: "",
            applyBindResult.grade ?: "",
            applyBindResult.hobby ?: "",
            applyBindResult.birthday,
            if (isBind) 2 else applyBindResult.status,
            System.currentTimeMillis(),
            applyBindResult.brand ?: "",
            applyBindResult.model ?: "",
            applyBindResult.os360Ver ?: "",
            applyBindResult.landingPageUrl ?: "",
            applyBindResult.deviceName ?: "",
            applyBindResult.versions ?: "",
            applyBindResult.m1 ?: "",
            applyBindResult.m2 ?: "",
            applyBindResult.osVer ?: "",
            applyBindResult.osChannel ?: "",
            applyBindResult.otaBrand ?: "",
            applyBindResult.osHardware ?: "",
            applyBindResult.srcType ?: "",
            applyBindResult.imei1 ?: "",
            applyBindResult.imei2 ?: "",
            applyBindResult.startTime.toString() ?: "",
            applyBindResult.isVirtual
        )
    }

    fun getDeviceStatus(childId: Long): Int {
        return ParentApplication.sInstance.database.deviceDao().getStatusByChildId(childId)
    }

    /**
     * Fetches the bind list again but saves only the first entry matching childId. If none
     * matches, nothing is written.
     */
    fun updateDeviceByChildId(childId: Long) {
        DeviceRepository.getInstance().getBindDeviceList { bindResult ->
            GlobalScope.launch(Dispatchers.IO) {
                var deviceEntity: DeviceEntity? = null
                var notifyDevice: DeviceEntity? = null
                for (it in bindResult) {
                    if (it.childId == childId) {
                        toDeviceEntity(it).apply {
                            saveDevice(this)
                            deviceEntity = this
                        }
                        break
                    }
                }
                deviceEntity?.apply {
                    // Observers of deviceEntityLiveData are notified only when the updated child
                    // is the one TimeUtil currently has selected. Other children are saved
                    // silently.
                    if (childId == TimeUtil.currentChildId()) {
                        notifyDevice = this
                    }
                }
                //通知
                notifyDevice?.apply {
                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(this)
                }
            }
        }
    }

    fun saveDevice(entity: DeviceEntity) {
        ParentApplication.sInstance.database.deviceDao()
            .insert(entity)
    }
}
