/*
 * Click handler that opens WechatControlActivity with no extras and then reports the wechat
 * control click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent19Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        // No flags are added, so the screen joins the current task.
        fragment.requireActivity().startActivity(Intent().apply {
            setClass(fragment.requireActivity(), WechatControlActivity::class.java)
        })

        EventReporter.report(fragment.requireContext(), "ev_click_wechat_control")
    }
}
