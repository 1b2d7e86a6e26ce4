package com.dalrira.parent.lock.parent.ota

import android.app.Activity
import android.widget.Toast
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.cota.OtaCallback
import com.dalrira.parent.lock.parent.cota.OtaInfo
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.ota.bean.ModuleConfig
import com.dalrira.parent.lock.parent.util.Logger

/**
 * Offers the child device's new system version. "Update" asks for the download network and sends
 * the update to the child device; a forced update cannot be put off. callback runs once the update
 * was sent.
 */
class UpdateDialog(
    private val activity: Activity,
    private val otaInfo: OtaInfo,
    private val device: DeviceEntity,
    private val force: Boolean,
    private val callback: (() -> Unit)?
) {
    private var config: ModuleConfig? = null
    private var dialog: QKAlertDialog? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun setModuleConfig(config: ModuleConfig) {
        this.config = config
    }

    fun show() {
        val manager = CotaManager.getInstance()
        val description = config?.description?.takeIf { it.isNotEmpty() } ?: otaInfo.description
        val builder = QKAlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.ota_update_dialog_title, device.nickname))
            .setMessage(activity.getString(R.string.ota_new_version, manager.getSwvVersion(otaInfo)) + "\n" + description)
            .setPositiveButton(R.string.ota_update) { _, _ ->
                manager.showNetSelectDialog(activity, !force) { netType ->
                    manager.sendUpdate(netType, device, otaInfo, object : OtaCallback<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            callback?.invoke()
                        }

                        override fun onFail(msg: String) {
                            Logger.log("UpdateDialog", "sendUpdate onFail $msg")
                            activity.runOnUiThread {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                                if (force && !activity.isFinishing) {
                                    show()
                                }
                            }
                        }
                    })
                }
            }
            .setCancelable(!force)
        if (!force) {
            builder.setNegativeButton(R.string.ota_update_later, null)
        }
        dialog = builder.create()
        dialog?.show()
    }
}
