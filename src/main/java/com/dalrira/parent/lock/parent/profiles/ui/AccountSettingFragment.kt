package com.dalrira.parent.lock.parent.profiles.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText
import com.dalrira.parent.lock.parent.util.TimeUtil

/** The account page: the registered phone number (middle digits hidden) and the way to delete the account. */
class AccountSettingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_account_setting, container, false)
        val phone = TimeUtil.getRegisterNumber()
        root.findViewById<ViewWithArrowText>(R.id.account_phone_item).apply {
            setArrowText(if (phone.length >= 7) phone.substring(0, 3) + "****" + phone.substring(7) else phone)
            setArrowVisible(false)
        }
        root.findViewById<View>(R.id.account_login_off_item).setOnClickListener {
            SettingAccountActivity.launch(requireActivity(), 2)
        }
        return root
    }

    companion object {
        fun newInstance() = AccountSettingFragment()
    }
}
