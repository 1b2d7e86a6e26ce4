package com.dalrira.parent.lock.parent.ota

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dalrira.parent.lock.parent.alarm.AlarmActivity
import com.dalrira.parent.lock.parent.appstore.home.AppCenterActivity
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.ui.ContactAddActivity
import com.dalrira.parent.lock.parent.guard.ui.AppsManagerSettingActivity
import com.dalrira.parent.lock.parent.guard.ui.UrlInterceptActivity
import com.dalrira.parent.lock.parent.guard.ui.WechatControlActivity

/**
 * Which child-side features the selected child device offers, and the way into each one's screen.
 */
class OtaConfigManager private constructor() {

    /** Gets the device each time the selected child device changes. */
    private val moduleChangedLiveData = MutableLiveData<DeviceEntity>()

    fun getModuleChangedLiveData(): MutableLiveData<DeviceEntity> = moduleChangedLiveData

    fun notifyChanged(context: Context?, device: DeviceEntity) {
        moduleChangedLiveData.postValue(device)
    }

    /** Every feature is offered by a bound child device. */
    fun isEnabled(feature: Long, device: DeviceEntity?): Boolean = device != null

    fun isFeatureSupported(feature: Long, device: DeviceEntity?) = isEnabled(feature, device)

    fun isFeatureEnabled(feature: Long, device: DeviceEntity?) = isEnabled(feature, device)

    /** Whether a device's version is among those that have the given feature series. */
    fun isVersionInInclude(series: Long, device: DeviceEntity?) = isEnabled(series, device)

    /** Whether the device is the one of the given child (the service center offers itself there). */
    fun isEntityAllowed(childId: Long, device: DeviceEntity?) = device != null && device.childId == childId

    /** True each time the selected child device changes. */
    val moduleChangeLiveData: LiveData<Boolean> = Transformations.map(moduleChangedLiveData) { it != null }

    // The app center and the system update (AppCenterActivity, CotaManager) ask under these names.
    fun getModuleChangeData(): LiveData<Boolean> = moduleChangeLiveData

    fun isModuleEnabled(module: Long, device: DeviceEntity?) = isEnabled(module, device)

    fun shouldShowModule(module: Long, device: DeviceEntity?) = isEnabled(module, device)

    /** The update rule (forced, reminder cycle) of the child's app version: no rule is kept here. */
    fun getAppConfig(device: DeviceEntity?): com.dalrira.parent.lock.parent.ota.bean.AppConfig? = null

    /** The child's system was updated: its features are looked at again. */
    fun onDeviceUpdate(childId: Long) {
        moduleChangedLiveData.value?.takeIf { it.childId == childId }?.let { moduleChangedLiveData.postValue(it) }
    }

    fun checkDeviceUpdate(activity: Activity, feature: Long, device: DeviceEntity?, onAllowed: () -> Unit) =
        launchFeature(activity, feature, device, onAllowed)

    fun startFeature(activity: Activity, feature: Long, device: DeviceEntity?, onAllowed: () -> Unit) =
        launchFeature(activity, feature, device, onAllowed)

    /**
     * Opens the feature's screen: those with a screen of their own are started here, the others
     * (the GuardMoreSettingActivity destinations, location, SMS) by onAllowed. Nothing opens
     * without a device that offers the feature.
     */
    fun launchFeature(activity: Activity, feature: Long, device: DeviceEntity?, onAllowed: () -> Unit) {
        if (!isEnabled(feature, device)) return
        val screen = when (feature) {
            OtaUserSettings.appManager -> AppsManagerSettingActivity::class.java
            OtaUserSettings.urlIntercept -> UrlInterceptActivity::class.java
            OtaUserSettings.appStore -> AppCenterActivity::class.java
            OtaUserSettings.clock -> AlarmActivity::class.java
            OtaUserSettings.wechatControl -> WechatControlActivity::class.java
            OtaUserSettings.contacts -> ContactAddActivity::class.java
            else -> return onAllowed()
        }
        // The apps manager opens on all categories (require_category 0).
        activity.startActivity(Intent(activity, screen).putExtra("require_category", 0))
    }

    companion object {
        val instance = OtaConfigManager()
            @JvmName("instance") get

        @JvmStatic fun getInstance() = instance
    }
}
