package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.view.TwoLineView
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.util.ToastUtil

/**
 * The fingerprint unlock page. Turning it on needs a pattern and asks for it first (the pattern
 * screen in mode 4, request 1005; PwdSettingsActivity hands the result to onVerifySucceed);
 * turning it off needs nothing.
 */
class PwdFingerprintFragment : BaseFragment() {

    private lateinit var switchItem: TwoLineView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pwd_fingerprint, container, false)
        switchItem = root.findViewById(R.id.fingerprint_switch_item)
        switchItem.setOnClickListener { onSwitchClick() }
        refresh()
        return root
    }

    private fun onSwitchClick() {
        when {
            ScreenStateHelper.isFingerprintEnabled() -> {
                ScreenStateHelper.setFingerprintEnabled(false)
                refresh()
            }
            !ScreenStateHelper.isPatternSet() ->
                ToastUtil.showToast(requireActivity(), R.string.pwd_fingerprint_need_password)
            else -> requireActivity().startActivityForResult(
                Intent(requireActivity(), PwdPatternSettingsActivity::class.java).putExtra("pwd_op_mod", 4), 1005
            )
        }
    }

    fun onVerifySucceed() {
        ScreenStateHelper.setFingerprintEnabled(true)
        refresh()
    }

    private fun refresh() {
        switchItem.setResult(
            if (ScreenStateHelper.isFingerprintEnabled()) R.string.pwd_state_open else R.string.pwd_state_close
        )
    }

    companion object {
        fun newInstance() = PwdFingerprintFragment()
    }
}
