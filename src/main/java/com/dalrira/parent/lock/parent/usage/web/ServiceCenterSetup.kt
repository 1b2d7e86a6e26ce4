/*
 * Sets up the title bar's service-center button and the service tips banner. The button opens the
 * call center. The banner stays only when the fragment allows it and service is supported. Closing
 * it hides the banner and stores false under "show_service_tips".
 */
package com.dalrira.parent.lock.parent.usage.web

import android.view.View
import com.dalrira.parent.lock.parent.util.KeyValueStore

fun initServiceCenter(fragment: UsageWebFragment, supportService: Boolean) {
    // INVISIBLE keeps the button's layout space when service is unsupported.
    fragment.binding.titleBar.goService.visibility = if (supportService) View.VISIBLE else View.INVISIBLE
    fragment.binding.titleBar.goService.setOnClickListener {
        openServiceCenter(fragment, it)
    }
    fragment.setShowServiceTips(fragment.shouldShowServiceTips() && supportService)
    if (!fragment.isShowServiceTips()) {
        fragment.binding.serviceTips.visibility = View.GONE
    }

    fragment.binding.serviceTipClose.setOnClickListener {
        dismissServiceTips(fragment, it)
    }
}

private fun openServiceCenter(fragment: UsageWebFragment, view: View) {
    fragment.startCallCenter()
}

private fun dismissServiceTips(fragment: UsageWebFragment, view: View) {
    fragment.binding.serviceTips.visibility = View.GONE
    KeyValueStore.getInstance().putBoolean("show_service_tips", false)
}
