/*
 * Forwards the show and waiting flags unchanged to the smartInstallNotify view's updateState.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制应用安装通知显示隐藏
 */
private suspend fun updateSmartInstallNotify(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.smartInstallNotify.updateState(show, isWaiting)
}
