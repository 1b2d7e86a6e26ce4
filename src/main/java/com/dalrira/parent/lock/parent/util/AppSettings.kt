package com.dalrira.parent.lock.parent.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.common.ResourceContextHelper

/**
 * The app's display settings: the large-font mode (stored under ResourceContextHelper's flag,
 * applied to activities created after the change) and whether its tip has been seen.
 */
class AppSettings private constructor() {
    /** Gets true once the large-font tip has been shown, so entries pointing at it drop their dot. */
    val largeFontTip = MutableLiveData<Boolean>()

    /** Gets the large-font mode each time it is changed. */
    private val largeFont = MutableLiveData<Boolean>()

    // The names the settings page reads these under.
    fun loginLiveData(): LiveData<Boolean> = largeFontTip
    fun fontLiveData(): LiveData<Boolean> = largeFont
    fun isFontLarge(): Boolean = isLargeFontEnabled()

    fun isLargeFontEnabled(): Boolean = KeyValueStore.instance.getBoolean(ResourceContextHelper.KEY_LARGE_FONT)

    fun setLargeFontEnabled(enabled: Boolean) {
        KeyValueStore.instance.putBoolean(ResourceContextHelper.KEY_LARGE_FONT, enabled)
        largeFont.postValue(enabled)
    }

    companion object {
        val instance: AppSettings by lazy { AppSettings() }
    }
}
