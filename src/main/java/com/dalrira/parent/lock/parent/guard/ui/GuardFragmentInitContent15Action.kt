/*
 * Click handler that opens GuardMoreSettingActivity with destination 105 as a new task and then
 * reports the offline control event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent15Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        // Nothing is started when the fragment has no context.
        fragment.context?.let {
            it.startActivity(Intent().apply {
                putExtra("destination", 105)
                setClass(fragment.requireActivity(), GuardMoreSettingActivity::class.java)
                // Allows the start from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        EventReporter.report(fragment.requireContext(), "ev_click_offline_control")
    }
}
