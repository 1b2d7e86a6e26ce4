package com.dalrira.parent.lock.parent.profiles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.view.TwoLineView
import com.dalrira.parent.lock.parent.util.ScreenStateHelper

/**
 * The pattern password page: the switch row sets a pattern (mode 0) or removes it (mode 1), the
 * update row changes it (mode 3) and the forget row starts the forgot-password flow.
 */
class PwdSettingFragment : BaseFragment() {

    private lateinit var switchItem: TwoLineView
    private lateinit var updateItem: TwoLineView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pwd_setting, container, false)
        switchItem = root.findViewById(R.id.pwd_switch_item)
        updateItem = root.findViewById(R.id.pwd_update_item)
        switchItem.setOnClickListener {
            PwdPatternSettingsActivity.start(requireActivity(), if (ScreenStateHelper.isPatternSet()) 1 else 0)
        }
        updateItem.setOnClickListener { PwdPatternSettingsActivity.start(requireActivity(), 3) }
        root.findViewById<View>(R.id.pwd_forget_item).setOnClickListener {
            PwdForgetActivity.start(requireActivity())
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        val set = ScreenStateHelper.isPatternSet()
        switchItem.setResult(if (set) R.string.pwd_state_open else R.string.pwd_state_close)
        updateItem.visibility = if (set) View.VISIBLE else View.GONE
    }

    companion object {
        fun newInstance() = PwdSettingFragment()
    }
}
