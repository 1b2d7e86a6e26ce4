/*
 * Applies the same show and waiting flags to both mainSwitch and subSwitch, main first.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制开关状态
 */
private suspend fun updateSwitchState(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.mainSwitch.updateState(show, isWaiting)
    fragment.binding.subSwitch.updateState(show, isWaiting)
}
