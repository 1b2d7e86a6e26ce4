/*
 * Forwards the show and waiting flags unchanged to the urlInterceptNotify view's updateState.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制URL拦截
 */
private suspend fun updateUrlInterceptNotify(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.urlInterceptNotify.updateState(show, isWaiting)
}
