/*
 * Shows one of several detail screens inside a single activity, picked by the integer
 * "fragment_type" extra of the launching intent. The companion builds that intent for the
 * device-detail case, onCreate reads the extras, and loadFragment sets the title and puts the
 * matching fragment into the host view. The "device_from_binding" extra is kept in fromBinding,
 * which both hides the top back button and makes the back key do nothing. Each branch reuses a
 * fragment already registered under its tag before making a new one.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OtherSettingsActivity : BaseActivity() {
    companion object {

        // 本页面主要嵌套其他fragment适用于部分页面
        const val FRAGMENT_TYPE_MEMBER_DETAIL = 3 // 嵌套成员详情页面
        const val FRAGMENT_TYPE_DEVICE_DETAIL = 4 // 嵌套设备设置页面
        const val FRAGMENT_TYPE_PROFILES_SETTING = 5 // 嵌套个人空间设置页面
        const val FRAGMENT_TYPE_FEED_BACK = 6 // 嵌套意见反馈页面

        /**
         * 打开当前绑定设备的设备详情页面
         */
        fun openBindingDeviceDetail(isFromBinding:Boolean=false) {
            val id = TimeUtil.currentDeviceId();
            Logger.log("enterBindingDeviceDetail curDeviceId = $id");
            // Only a positive device id opens the page, so an id of 0 or below is only logged.
            if (id > 0) {
                // The application context is not an activity, which is why start adds
                // FLAG_ACTIVITY_NEW_TASK; the third argument here is always true, so this page
                // always opens with back navigation disabled.
                start(ParentApplication.getAppContext(), id, true, isFromBinding)
            }
        }

        /** Closes a device page left open in the binding flow, whose child is no longer bound. */
        fun clearBindingState() {
            ParentApplication.finishActivityOfClass(OtherSettingsActivity::class.java)
        }

        /**
         * 打开设备详情页面
         */
        fun start(context: Context, childId: Long, isFromBinding:Boolean, isAdmin: Boolean=false) {
            val intent = Intent()
            intent.setClass(context, OtherSettingsActivity::class.java)
            intent.putExtra("fragment_type", FRAGMENT_TYPE_DEVICE_DETAIL)
            intent.putExtra("child_id", childId)
            intent.putExtra("device_from_binding", isFromBinding)
            intent.putExtra("device_is_admin", isAdmin)
            // Starting an activity from a context that is not an activity needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate from the intent, then read by onBackPressed on every back press.
     */
    var fromBinding :Boolean=false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setCustomView(null)
        // A color value of 0 is fully transparent.
        window.statusBarColor = 0
        setContentView(R.layout.activity_profile_detail)
        val fragment_type = intent.getIntExtra("fragment_type", 0)
        fromBinding = intent.getBooleanExtra("device_from_binding", false)
        if(fromBinding) {
            // INVISIBLE keeps the button's layout space, unlike GONE, so the top bar layout stays
            // unchanged.
            findViewById<View>(R.id.topbar_back).visibility = View.INVISIBLE
        }
        loadFragment(fragment_type)
    }


    override fun onBackPressed() {

        // While fromBinding is true the back press is swallowed, so the user cannot leave the page
        // this way.
        if(!fromBinding) {
            super.onBackPressed()
        }

    }

    fun loadFragment(type: Int) {

        when(type) {
            FRAGMENT_TYPE_DEVICE_DETAIL -> {

                // A missing extra reaches the fragment as -1 unchanged.
                val childId = intent.getLongExtra("child_id", -1)
                val isFromBindingDevice = intent.getBooleanExtra("device_from_binding", false)
                val isAdmin = intent.getBooleanExtra("device_is_admin", false)
                val title = this@OtherSettingsActivity.getString(if (isFromBindingDevice) R.string.profile_device_info_setting else R.string.profile_device_info)
                setCustomTitle(title)
                // After the activity is recreated the fragment manager may already hold this
                // fragment under its tag; reusing it keeps its state instead of building a new one
                // from the intent.
                var fragment = supportFragmentManager.findFragmentByTag("DeviceDetailFragment")
                if (fragment == null) {
                    fragment = DeviceDetailFragment.newInstance(childId, isFromBindingDevice, isAdmin)
                }
                val trans = supportFragmentManager.beginTransaction()
                trans.replace(R.id.detail_host_fragment, fragment, "DeviceDetailFragment")
                trans.commit()
            }

            FRAGMENT_TYPE_PROFILES_SETTING -> {

                val title = this@OtherSettingsActivity.getString(R.string.profile_setting)
                setCustomTitle(
                    title
                )
                var fragment = supportFragmentManager.findFragmentByTag("SubSettingsFragment")
                if (fragment ==  null) {
                    fragment = ProfilesSubSettingsFragment()
                }
                val trans = supportFragmentManager.beginTransaction()
                trans.replace(R.id.detail_host_fragment, fragment, "SubSettingsFragment")
                trans.commit()
            }

            FRAGMENT_TYPE_MEMBER_DETAIL -> {

                // start never sets this extra, so this branch needs a caller that supplies
                // "parent_id"; otherwise -1 is used.
                val parentId = intent.getLongExtra("parent_id", -1)

                // 在IO线程查询成员信息，再回到主线程设置标题
                lifecycleScope.launch(Dispatchers.IO) {
                    val memberEntity = MemberDao.findById(parentId)
                    // The child coroutine runs in the same lifecycle scope, so it is cancelled
                    // along with the activity.
                    this.launch(Dispatchers.Main) {
                        // TextUtils.equals treats two nulls as equal; if no member is found and
                        // the current user id is also null, the "my info" title is chosen, while a
                        // missing member with a non-null current id gives the member title.
                        if (!TextUtils.equals(TimeUtil.currentUserId(), memberEntity?.userId())) {
                            val title =
                                this@OtherSettingsActivity.getString(R.string.profile_member_info)
                            setCustomTitle(
                                title
                            )
                        } else {
                            val title =
                                this@OtherSettingsActivity.getString(R.string.profile_my_info)
                            setCustomTitle(
                                title
                            )
                        }
                    }
                }
                var fragment = supportFragmentManager.findFragmentByTag("MemberDetailFragment")
                if (fragment == null) {
                    fragment = MemberDetailFragment.newInstance(parentId)
                }
                val trans = supportFragmentManager.beginTransaction()
                trans.replace(R.id.detail_host_fragment, fragment, "MemberDetailFragment")
                trans.commit()
            }


            FRAGMENT_TYPE_FEED_BACK -> {

                val title = this.getString(R.string.profile_feedback)
                setCustomTitle(title)
                var fragment = supportFragmentManager.findFragmentByTag("FeedbackFragment")
                if (fragment ==  null) {
                    fragment = FeedbackFragment()
                }
                val trans = supportFragmentManager.beginTransaction()
                trans.replace(R.id.detail_host_fragment, fragment, "FeedbackFragment")
                trans.commit()
            }
        }
    }
}
