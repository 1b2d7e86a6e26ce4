/*
 * Passes the show and waiting flags to the app-manage notify view.
 */
package com.dalrira.parent.lock.parent.guard.ui

internal fun GuardFragment.updateAppManagerNotify(show: Boolean, isWaiting: Boolean) {
    binding.appManageNotify.update(show, isWaiting)
}
