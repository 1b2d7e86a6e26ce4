/*
 * Shows a tip screen whose button is enabled only while its checkbox is checked. Pressing the
 * button checks on a background thread whether any devices are bound, then, back on the main
 * thread, either shows an alert or opens LoginOffActivity. The view binding is inflated in
 * onCreateView before initView attaches the listeners, so initView depends on that order.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.FragmentLoginOffTipBinding
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.login.LoginOffActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginOffTipFragment : Fragment() {
    lateinit var binding: FragmentLoginOffTipBinding

    fun initView() {
        binding.loginOffButton.setOnClickListener {
            // Bound devices are looked up off the main thread; the result is handled on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val haveBindDevices = DeviceHelper.hasDevices()
                GlobalScope.launch(Dispatchers.Main) {
                    // The lookup can finish after the fragment has been detached, and getString or
                    // startActivity on a detached fragment would fail, so the result is dropped in
                    // that case.
                    if (!isAdded) return@launch
                    if (haveBindDevices) {
                        showUnbindAlert()
                    } else {
                        startActivity(Intent(activity, LoginOffActivity::class.java))
                    }
                }
            }
        }
        // The button's enabled state follows the checkbox, so the button only works while the box
        // is checked.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked -> binding.loginOffButton.isEnabled = isChecked }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is lateinit and must be assigned here, because initView reads it on the next
        // line.
        binding = FragmentLoginOffTipBinding.inflate(layoutInflater, container, false)
        initView()
        return binding.root
    }

    private fun showUnbindAlert() {
        val title = getString(R.string.hint)
        QKAlertDialog.Builder(activity).setTitle(title).setMessage(getString(R.string.login_off_dialog_unbind)).setCancelable(false).setPositiveButton(android.R.string.ok, { dialogInterface, _ -> dialogInterface.dismiss() }).show()
    }

    companion object Factory {
        fun create(): LoginOffTipFragment {
            return LoginOffTipFragment()
        }
    }
}
