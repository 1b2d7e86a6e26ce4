/*
 * Forwards the show and waiting flags to the content view inside playTimeBar.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制时间监护显示
 */
private suspend fun updatePlayTimeBar(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.playTimeBar.content.updateState(show, isWaiting)
}
