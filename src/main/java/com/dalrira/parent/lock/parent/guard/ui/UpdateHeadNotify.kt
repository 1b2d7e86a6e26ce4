/*
 * Shows or hides the head banner of GuardFragment from two shared BooleanRef flags. When the
 * banner shows and the fetched SMS switch reads false, it may offer the SMS dialog on the main
 * thread.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.parent.lock.base.common.config.OtaConfigManager
import app.parent.lock.base.common.config.OtaUserSettings
import app.parent.lock.base.common.prefs.SmsDialogRecord
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun updateHeadNotify(
    fragment: GuardFragment,
    fail: Ref.BooleanRef,
    needShowSmsDialog: Ref.BooleanRef
) {
    if (fail.element && fragment.shouldShowHeadNotify()) {
        fragment.binding.headNotify.visibility = View.VISIBLE
        // 查询短信开关状态
        if (needShowSmsDialog.element) {
            fragment.guardViewModel.fetchSmsSwitch {
                if (!it) {
                    // The callback's thread is not given, so the view check and dialog run on the
                    // main dispatcher.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        // The answer may arrive after a later call has hidden the banner, so the
                        // dialog is offered only while it is still visible.
                        if (fragment.binding.headNotify.visibility == View.VISIBLE) {
                            fragment.currentDevice()?.let { entity ->
                                // 弹框只显示一次
                                if (!SmsDialogRecord.hasShown() && OtaConfigManager.getInstance().isSupported(
                                        OtaUserSettings.current(),
                                        entity
                                    )
                                ) {
                                    fragment.showSmsDialog()
                                    SmsDialogRecord.setShown(true)
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Unless both the fail flag and shouldShowHeadNotify hold, the banner goes and the
        // fragment is told.
        fragment.binding.headNotify.visibility = View.GONE
        fragment.onHeadNotifyHidden()
    }
}
