package com.dalrira.parent.lock.parent.profiles.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.AppLockPatternParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.main.AppLockRepository
import com.dalrira.parent.lock.parent.network.api.AppLockApi
import com.dalrira.parent.lock.parent.profiles.ui.view.PatternLockView
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.Md5Util
import com.dalrira.parent.lock.parent.util.ScreenStateHelper

/**
 * Draws, checks or removes the app-lock pattern, by the mode of PwdPatternSettingsActivity:
 * 0 set a new pattern (drawn twice), 1 check it and turn the lock off, 2 check it to unlock the
 * app, 3 check it and set a new one, 4 check it before the password settings (the caller gets
 * RESULT_OK; opened without a caller, it goes on to PwdPreSettingsActivity).
 * The pattern is kept as the MD5 of its dot string, locally and on the server. Wrong checks are
 * counted under "pwd_verify_num" until one succeeds or the password is cleared.
 */
class PwdPatternSettingFragment : BaseFragment() {

    private var opMode = 0
    private var checking = false
    private var firstPattern: String? = null
    private lateinit var tipText: TextView
    private lateinit var patternView: PatternLockView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_pwd_pattern_setting, container, false)
        opMode = arguments?.getInt(KEY_OP_MODE, 0) ?: 0
        checking = opMode != 0
        tipText = root.findViewById(R.id.pattern_tip)
        patternView = root.findViewById(R.id.pattern_view)
        patternView.listener = PatternLockView.OnPatternListener { onPattern(it) }
        val forget = root.findViewById<TextView>(R.id.pattern_forget)
        forget.visibility = if (checking) View.VISIBLE else View.GONE
        forget.setOnClickListener { PwdForgetActivity.start(requireActivity()) }
        tipText.setText(if (checking) R.string.pwd_pattern_draw else R.string.pwd_pattern_draw_new)
        return root
    }

    private fun onPattern(pattern: String) {
        if (checking) {
            checkPattern(pattern)
            return
        }
        patternView.clearPattern()
        val first = firstPattern
        when {
            pattern.length < 4 -> tipText.setText(R.string.pwd_pattern_too_short)
            first == null -> {
                firstPattern = pattern
                tipText.setText(R.string.pwd_pattern_draw_again)
            }
            first != pattern -> {
                firstPattern = null
                tipText.setText(R.string.pwd_pattern_not_same)
            }
            else -> {
                savePattern(Md5Util.md5(pattern))
                ScreenStateHelper.setPasswordVerified(true)
                requireActivity().finish()
            }
        }
    }

    private fun checkPattern(pattern: String) {
        val kv = KeyValueStore.getInstance()
        if (Md5Util.md5(pattern) != ScreenStateHelper.getPassword()) {
            val wrong = kv.getInt(KEY_VERIFY_NUM, 0) + 1
            kv.putInt(KEY_VERIFY_NUM, wrong)
            tipText.text = getString(R.string.pwd_pattern_wrong, wrong)
            patternView.showWrong()
            return
        }
        kv.putInt(KEY_VERIFY_NUM, 0)
        patternView.clearPattern()
        ScreenStateHelper.setPasswordVerified(true)
        val activity = requireActivity()
        when (opMode) {
            1 -> {
                savePattern("")
                ScreenStateHelper.setFingerprintEnabled(false)
                activity.finish()
            }
            3 -> {
                checking = false
                tipText.setText(R.string.pwd_pattern_draw_new)
            }
            4 -> {
                activity.setResult(Activity.RESULT_OK)
                if (activity.callingActivity == null) PwdPreSettingsActivity.launcher.start(activity)
                activity.finish()
            }
            else -> activity.finish()
        }
    }

    /** Stores the hashed pattern, or with "" turns the lock off; the server keeps the same. */
    private fun savePattern(password: String) {
        val on = password.isNotEmpty()
        ScreenStateHelper.setPassword(password)
        ScreenStateHelper.setPasswordEnabled(on)
        ScreenStateHelper.setPatternEnabled(on)
        AppLockRepository.getInstance().savePassword(password) {
            Logger.debug(TAG, "savePassword ${it?.code}")
        }
        AppLockApi.create().savePattern(CommonRequest(AppLockPatternParams((if (on) 1 else 0).toByte())))
            .enqueue(BaseCallback<CommonResponse<Any?>>())
    }

    companion object {
        private const val TAG = "PwdPatternSettingFragment"
        private const val KEY_OP_MODE = "pwd_op_mod"
        private const val KEY_VERIFY_NUM = "pwd_verify_num"

        fun newInstance(opMode: Int): PwdPatternSettingFragment {
            val fragment = PwdPatternSettingFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_OP_MODE, opMode) }
            return fragment
        }
    }
}
