package com.dalrira.parent.lock.parent.profiles.ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.util.DisplayUtils

/**
 * The child's phone as it reported itself: name, brand, model, system versions and IMEIs.
 */
class ChildDeviceInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val device = arguments?.getParcelable<DeviceEntity>(ARG_DEVICE)
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        val padding = DisplayUtils.dp2px(requireContext(), 16f)
        layout.setPadding(padding, padding, padding, padding)
        if (device != null) {
            val rows = listOf(
                "设备名称" to device.deviceName, "品牌" to device.brand, "型号" to device.model,
                "系统版本" to device.osVer, "360OS版本" to device.os360Ver,
                "IMEI1" to device.imei1, "IMEI2" to device.imei2
            )
            for ((label, value) in rows) {
                val row = TextView(requireContext())
                row.text = "$label：${value ?: ""}"
                row.setPadding(0, padding / 2, 0, padding / 2)
                layout.addView(row)
            }
        }
        return layout
    }

    companion object {
        private const val ARG_DEVICE = "devices"

        fun newInstance(device: DeviceEntity?) = ChildDeviceInfoFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_DEVICE, device) }
        }
    }
}
