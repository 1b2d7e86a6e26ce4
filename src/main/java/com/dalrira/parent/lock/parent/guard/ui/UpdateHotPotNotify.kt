/*
 * Passes the show and waiting flags unchanged to the hotPotNotify view's updateState.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制 HotPot 通知
 */
private suspend fun updateHotPotNotify(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.hotPotNotify.updateState(show, isWaiting)
}
