/*
 * Forwards the show and waiting flags to the content view inside wxTimeBar.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制微信时间管控
 */
private suspend fun updateWXTimeBar(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.wxTimeBar.content.updateState(show, isWaiting)
}
