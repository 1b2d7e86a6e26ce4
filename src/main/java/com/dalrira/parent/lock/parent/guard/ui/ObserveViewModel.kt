/*
 * Calls getCurrentChildData on the guard ViewModel with null and true.
 */
package com.dalrira.parent.lock.parent.guard.ui

internal fun GuardFragment.observeViewModel() {
    guardViewModel.getCurrentChildData(null, true)
}
