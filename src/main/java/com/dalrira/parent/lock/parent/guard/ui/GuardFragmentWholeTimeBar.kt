/*
 * Forwards the show and waiting flags to the fragment's whole-time bar view.
 */
package com.dalrira.parent.lock.parent.guard.ui

fun GuardFragment.updateWholeTimeBarState(show: Boolean, isWaiting: Boolean) {
    binding.wholeTimeBar.timeBar.update(show, isWaiting)
}
