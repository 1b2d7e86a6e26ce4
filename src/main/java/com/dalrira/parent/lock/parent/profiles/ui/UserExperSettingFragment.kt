package com.dalrira.parent.lock.parent.profiles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.util.Logger

/**
 * The user experience plan of the current child's device: taking part in test versions, and
 * whether they may be downloaded over mobile data. Both switches are read from and written to the
 * server (nothing happens without a bound device).
 */
class UserExperSettingFragment : BaseFragment() {

    private lateinit var experSwitch: CompoundButton
    private lateinit var dataSwitch: CompoundButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_user_exper_setting, container, false)
        experSwitch = root.findViewById(R.id.user_exper_switch)
        dataSwitch = root.findViewById(R.id.user_exper_data_switch)
        DeviceRepository.getInstance().queryUserExperienceSwitch { response ->
            val data = response?.data ?: return@queryUserExperienceSwitch
            root.post {
                experSwitch.isChecked = data.testExperienceSwitch?.toInt() == 1
                dataSwitch.isChecked = data.allowDataNetworkSwitch?.toInt() == 1
                listen()
            }
        }
        return root
    }

    private fun listen() {
        val onChange = CompoundButton.OnCheckedChangeListener { _, _ ->
            DeviceRepository.getInstance().modifyUserExperienceSwitch(
                flag(experSwitch.isChecked), flag(dataSwitch.isChecked)
            ) { Logger.debug("UserExperSettingFragment", "modify ${it?.code}") }
        }
        experSwitch.setOnCheckedChangeListener(onChange)
        dataSwitch.setOnCheckedChangeListener(onChange)
    }

    private fun flag(on: Boolean): Byte = if (on) 1 else 0

    companion object factory {
        fun newInstance() = UserExperSettingFragment()
    }
}
