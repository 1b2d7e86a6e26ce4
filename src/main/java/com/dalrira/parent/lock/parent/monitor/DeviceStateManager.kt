package com.dalrira.parent.lock.parent.monitor

import android.os.Handler
import android.os.Looper
import com.dalrira.parent.lock.parent.devices.DeviceRepository

/**
 * Keeps the current child's device data fresh while a screen shows it: once started, the device
 * data is queried now and again [INTERVAL_MS] after each answer, until stopped.
 */
class DeviceStateManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var monitoring = false
    private val query = Runnable { DeviceRepository.getInstance().queryDeviceData() }

    fun startMonitor() {
        monitoring = true
        refresh()
    }

    fun resumeMonitor() = startMonitor()

    fun stopMonitor() {
        monitoring = false
        handler.removeCallbacks(query)
    }

    fun refreshMonitor() = refresh()

    /** Queries the device data now (the current child may have changed). */
    fun refresh() {
        handler.removeCallbacks(query)
        handler.post(query)
    }

    /** Called after each device data answer: the next query follows while monitoring. */
    fun onDeviceDataChanged() {
        handler.removeCallbacks(query)
        if (monitoring) handler.postDelayed(query, INTERVAL_MS)
    }

    companion object {
        const val INTERVAL_MS = 60_000L
        private val INSTANCE by lazy { DeviceStateManager() }
        val instance: DeviceStateManager @JvmName("instance") get() = INSTANCE
        @JvmStatic fun getInstance(): DeviceStateManager = INSTANCE
    }
}
