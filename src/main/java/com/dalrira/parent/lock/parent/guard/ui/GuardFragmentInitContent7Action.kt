/*
 * Click handler that opens AppsManagerSettingActivity with require_category 0 and reports the app
 * manage click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent7Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().startActivity(Intent().apply {
            // This handler passes category 0 on every call.
            putExtra("require_category", 0)
            setClass(fragment.requireActivity(), AppsManagerSettingActivity::class.java)
        })
        EventReporter.report(fragment.requireContext(), "ev_click_app_manage_ui")
    }
}
