package com.dalrira.parent.lock.parent.appstore.ui

import android.os.Bundle
import android.widget.CompoundButton
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallRepository
import com.dalrira.parent.lock.parent.common.BaseActivity

/**
 * The app center's install limit: on (1), the child device installs only the apps the parent
 * sends. The switch shows the server's state; a change that fails is turned back.
 */
class AppStoreLimitSettingActivity : BaseActivity() {
    private lateinit var limitSwitch: CompoundButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_store_limit_setting)
        setCustomTitle(getString(R.string.app_store_limit_title))
        limitSwitch = findViewById(R.id.app_store_limit_switch)
        RemoteInstallRepository.getInstance().queryAppStoreLimitSwitch { response ->
            runOnUiThread { show(response?.data?.switchStatus == 1) }
        }
    }

    private fun show(on: Boolean) {
        limitSwitch.setOnCheckedChangeListener(null)
        limitSwitch.isChecked = on
        limitSwitch.setOnCheckedChangeListener { _, checked -> modify(checked) }
    }

    private fun modify(on: Boolean) {
        RemoteInstallRepository.getInstance().modifyAppStoreLimitSwitch(if (on) 1 else 0) { response ->
            if (response?.code != 0) {
                runOnUiThread {
                    show(!on)
                    ParentApplication.showToast(R.string.app_store_limit_switch_toast_fail)
                }
            }
        }
    }
}
