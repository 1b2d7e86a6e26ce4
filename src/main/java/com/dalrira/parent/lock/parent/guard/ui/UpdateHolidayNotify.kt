/*
 * Passes the show and waiting flags unchanged to the holiday notice's updateState.
 */
package com.dalrira.parent.lock.parent.guard.ui

/**
 * 控制放假通知
 */
private suspend fun updateHolidayNotify(
    fragment: GuardFragment,
    show: Boolean, isWaiting: Boolean
) {
    fragment.binding.holidayNotify.updateState(show, isWaiting)
}
