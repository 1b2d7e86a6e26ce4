/*
 * Click handler that opens AppCenterActivity with no extras and then reports the app center click
 * event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import com.dalrira.parent.lock.parent.appstore.home.AppCenterActivity

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent13Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().startActivity(Intent().apply {
            setClass(fragment.requireActivity(), AppCenterActivity::class.java)
        })

        // The event is sent after the start call, so a throw there skips it.
        EventReporter.report(fragment.requireContext(), "ev_click_app_center")
    }
}
