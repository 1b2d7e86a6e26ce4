/*
 * Passes the show and waiting flags to the clock notify view.
 */
package com.dalrira.parent.lock.parent.guard.ui

internal fun GuardFragment.updateClockNotify(show: Boolean, isWaiting: Boolean) {
    binding.clockNotify.update(show, isWaiting)
}
