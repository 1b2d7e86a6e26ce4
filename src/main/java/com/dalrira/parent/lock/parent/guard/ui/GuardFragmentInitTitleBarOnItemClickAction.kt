package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity

import kotlinx.coroutines.delay

internal class GuardFragmentInitTitleBarOnItemClickAction(
    private val fragment: GuardFragment,
    private val entity: DeviceEntity

) {
    suspend operator fun invoke() {
        // Short pause after the title bar item click before handling the chosen device
        delay(300)
        // delay can be cancelled, so cancelling the caller within 300 ms skips the selection.
        fragment.onDeviceSelected(entity)
    }
}
