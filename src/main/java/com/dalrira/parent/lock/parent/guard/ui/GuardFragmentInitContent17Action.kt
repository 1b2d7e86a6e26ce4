/*
 * Click handler that opens GuardMoreSettingActivity with destination 106 and reports the answer
 * click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent17Action(private val fragment: GuardFragment)  : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().startActivity(Intent().apply {
            // Only the destination number differs from the other handlers that open the same
            // activity.
            putExtra("destination", 106)
            setClass(fragment.requireActivity(), GuardMoreSettingActivity::class.java)
        })

        EventReporter.report(fragment.requireContext(), "ev_click_answer")
    }
}
