/*
 * Collects device lists from a flow and updates the fragment's title bar for each one. Each
 * emission starts a main-thread coroutine in the given scope. That coroutine shows a switch
 * indicator, picks the device to display, and loads its avatar. It also wires the avatar click to
 * open or close the device switch dialog. A dialog choice hands control back to the fragment,
 * through switchDevice or openUsageTab.
 */
package com.dalrira.parent.lock.parent.usage.web

import android.view.View
import android.widget.ImageView
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import common.parent.family.app.core.dialog.listener.DeviceSelectListener
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class NameAndPhotoCollector(private val scope: CoroutineScope, private val fragment: UsageWebFragment, private val switchUser: ImageView) : FlowCollector<List<DeviceEntity>> {
    override suspend fun emit(value: List<DeviceEntity>) {
        // emit returns as soon as this is launched, so the flow does not wait for the UI work, and
        // the work is tied to the given scope.
        scope.launch(Dispatchers.Main) {
            // Skips detached fragments, where requireContext would throw, and empty lists, where
            // value[0] would throw.
            if (fragment.isAdded && value.isNotEmpty()) {
                // One device shows the switch icon and several show the arrow; neither view is
                // hidden again here.
                if (value.size == 1) {
                    switchUser.visibility = View.VISIBLE
                } else {
                    fragment.binding.titleBar.switchArrow.visibility = View.VISIBLE
                }
                val currentDeviceId = TimeUtil.currentChildId()
                // Falls back to the first device: with child ids [a, b], a current id of b picks
                // b, and a current id of c picks a.
                val entity = if (value.any { it.childId == currentDeviceId }) {
                    value.first { it.childId == currentDeviceId }
                } else {
                    value[0]
                }
                // 更新昵称和头像
                val context = fragment.requireContext()
                val defaultIcon =  IdentityIconUtils.getSexIcon(entity.sex)
                ImageLoader.loadAvatar(context, entity.photoPath, defaultIcon, fragment.binding.titleBar.avatar)
                // Each emission replaces the previous listener, so clicks act on the latest setup.
                fragment.binding.titleBar.avatar.setOnClickListener {
                    try {
                        // A tap while the dialog is open closes it instead of opening a second
                        // one.
                        if (DialogUtils.isShowing()) {
                            DialogUtils.dismiss()
                        } else {
                            DialogUtils.showSwitchDialog(fragment.requireActivity(), switchUser, object :
                                DeviceSelectListener {
                                override fun onAddDevice() {
                                    Logger.log("addDevice")
                                    fragment.openUsageTab()
                                }

                                override fun onDeviceSelected(device: DeviceEntity) {
                                    Logger.log("switch new user is ${device.nickname}")
                                    fragment.switchDevice(device)
                                }
                            })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
