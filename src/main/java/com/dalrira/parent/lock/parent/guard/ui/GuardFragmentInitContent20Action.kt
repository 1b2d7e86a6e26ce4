/*
 * Click handler that opens AlarmActivity from the guard fragment and then reports the clock click
 * event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import com.dalrira.parent.lock.parent.alarm.AlarmActivity

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent20Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().startActivity(Intent().apply {
            setClass(fragment.requireActivity(), AlarmActivity::class.java)
        })

        // Sent only after startActivity returns without throwing.
        EventReporter.report(fragment.requireContext(), "ev_click_clock")
    }
}
