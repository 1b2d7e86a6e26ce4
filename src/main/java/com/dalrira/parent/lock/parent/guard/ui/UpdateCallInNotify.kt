/*
 * Passes the show and waiting flags to the call-in notify view.
 */
package com.dalrira.parent.lock.parent.guard.ui

internal fun GuardFragment.updateCallInNotify(show: Boolean, isWaiting: Boolean) {
    binding.callInNotify.update(show, isWaiting)
}
