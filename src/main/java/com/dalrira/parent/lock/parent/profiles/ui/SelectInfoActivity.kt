/*
 * Hosts one of several profile screens inside a single container, chosen by the fragment_type
 * intent extra, and sets a matching title. Identity choices arrive through SelectInfoViewModel's
 * identity LiveData. When the set-identity screen was opened with to_main, the choice is saved to
 * the current user's member record and MainActivity opens; otherwise it goes back to the caller as
 * the result_identity extra. When the activity is launched from device binding, both the top-bar
 * back view and the back key are disabled.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.profiles.ui.childedevices.MemberAddFragment
import com.dalrira.parent.lock.parent.profiles.ui.childedevices.WeixinFragment
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import com.dalrira.parent.lock.parent.profiles.ui.select.ChildDeviceInfoFragment
import com.dalrira.parent.lock.parent.profiles.ui.select.SelectInfoViewModel
import com.dalrira.parent.lock.parent.profiles.ui.select.SetIdentityFragment
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置页面
 */
class SelectInfoActivity : BaseActivity() {

    /**
     * Written from an IO coroutine and read on the main thread, hence volatile; it stays null
     * until that query finishes, or if no member is found.
     */
    @Volatile
    private var curDeviceMemberEntity: MemberEntity? = null
    private lateinit var memberViewModel: MemberViewModel
    private lateinit var viewModel: SelectInfoViewModel
    /**
     * Set only by the type 1 branch of openFragment, from the to_main extra; it is false for every
     * other screen.
     */
    private var toMain = false
    var fromBinding = false // 是否来自设备绑定界面


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_info_activity)
        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)
        viewModel = ViewModelProvider(this).get(SelectInfoViewModel::class.java)

        // Registered before openFragment sets toMain, but LiveData delivers values only once the
        // activity is started, so the flag is already set when this runs; null values are skipped.
        viewModel.identity.observe(this, Observer {
            it?.also {
                val TAG = "SelectInfoActivity"
                Logger.info(TAG, "observe:$it ")
                if (toMain) {
                    saveIdentityChange(it)
                    openMainActivity()
                } else {
                    returnResult(it, "result_identity")
                }
            }
        })

        fromBinding = intent.getBooleanExtra("device_from_binding", false)
        if (fromBinding) {
            findViewById<View>(R.id.topbar_back).visibility = View.INVISIBLE
        }

        val type = intent.getIntExtra("fragment_type", 0)
        openFragment(type)

        // This check must come after openFragment, because that call is what sets toMain.
        if (toMain) {
            GlobalScope.launch(Dispatchers.IO) {
                val id = TimeUtil.getUserId()
                // Loaded asynchronously. If an identity arrives first, saveIdentityChange
                // queries the member itself.
                curDeviceMemberEntity = MemberDao.queryMember(id)
            }
        }
    }

    private fun openFragment(type: Int) {
        // Types 2 and 4 show the same MemberAddFragment under different titles; any other value
        // adds no fragment and sets no title.
        when (type) {
            0 -> {
                setCustomTitle(getString(R.string.device_child_device_info))
                val intent = intent
                val data = intent?.getParcelableExtra<DeviceEntity>("devices")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ChildDeviceInfoFragment.newInstance(data))
                    .commitAllowingStateLoss()
            }
            1 -> {
                setCustomTitle(getString(R.string.set_identity))
                val intent = intent
                val data = intent?.getStringExtra("identity") ?: ""
                // An absent to_main extra leaves the screen in return-result mode.
                toMain = intent?.getBooleanExtra("to_main", false) ?: false
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, SetIdentityFragment.newInstance(data))
                    .commitAllowingStateLoss()
            }
            2 -> {
                setCustomTitle(getString(R.string.add_other_member))
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, MemberAddFragment.newInstance())
                    .commitAllowingStateLoss()
            }
            3 -> {
                setCustomTitle(getString(R.string.wx_gongzong))
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, WeixinFragment.newInstance())
                    .commitAllowingStateLoss()
            }
            4 -> {
                setCustomTitle(getString(R.string.bind_qrc_code))
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, MemberAddFragment.newInstance())
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Stores result under the extra key named by params, marks RESULT_OK and closes this screen.
     */
    fun returnResult(result: String, params: String) {
        val intent = Intent()
        intent.putExtra(params, result)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun openMainActivity() {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        // MainActivity receives index 1 and decides its meaning there.
        intent.putExtra("index", 1)
        startActivity(intent)
        finish()
    }

    private fun saveIdentityChange(identity: String) {
        Logger.debug("saveChange  identity = $identity")

        // Empty or blank identities are not saved, but the observer still opens MainActivity
        // afterwards.
        if (TextUtils.isEmpty(identity) || identity.isBlank()) return
        Logger.debug("saveChange  curDeviceMemberEntity = $curDeviceMemberEntity")
        // Runs in GlobalScope, which is not tied to this activity, so the update can continue
        // after openMainActivity finishes it. The cached member is used if the startup query has
        // completed; otherwise the member is queried here on IO, and the coroutine stops if none
        // exists.
        GlobalScope.launch(Dispatchers.Main) {
            val entity = curDeviceMemberEntity
                ?: withContext(Dispatchers.IO) { MemberDao.queryMember(TimeUtil.getUserId()) }
                ?: return@launch
            // An unchanged identity is not written again.
            if (TextUtils.equals(entity.identity, identity)) {
                return@launch
            }
            memberViewModel.updateParentIdentity(entity, identity)
        }
    }

    override fun onBackPressed() {
        // Back does nothing when this screen came from device binding, matching the hidden top-bar
        // back view.
        if (!fromBinding) {
            super.onBackPressed()
        }
    }
}
