/*
 * Shows the head notify view when fail is true, else hides it.
 */
package com.dalrira.parent.lock.parent.usage.ui

import android.view.View

// Usage 模块 UI 状态更新器
internal class HeadNotifyUpdater(private val fail: Boolean, private val fragment: AppSettingFragment) {
    operator fun invoke() {
        // Touches the view directly, so invoke must run on the main thread.
        if (fail) {
            fragment.binding.headNotifyView.visibility = View.VISIBLE
        } else {
            fragment.binding.headNotifyView.visibility = View.GONE
        }
    }
}
