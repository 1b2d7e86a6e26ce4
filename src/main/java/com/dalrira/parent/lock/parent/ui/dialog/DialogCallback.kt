package com.dalrira.parent.lock.parent.ui.dialog

import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity

/**
 * What the device switcher popup reports: its add-device button, or a child's device picked.
 */
interface DialogCallback {
    fun onAddDevice()

    fun onSwitchDevice(entity: DeviceEntity)
}
