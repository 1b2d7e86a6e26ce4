package com.dalrira.parent.lock.parent.notification.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.QueryOpenidResult
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.databinding.FragmentNotificationCenterBinding
import com.dalrira.parent.lock.parent.databinding.NotificationTabBinding
import com.dalrira.parent.lock.parent.util.KeyValueStore as PreferenceUtils
import com.dalrira.parent.lock.parent.notification.NotificationPermissionHelper as StatusBarHelper
import com.dalrira.parent.lock.parent.ui.dialog.LoadingDialog
import com.dalrira.parent.lock.parent.feature.notifications.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationCenterFragment : BaseFragment(), View.OnClickListener {
    val viewModel: NotificationViewModel by activityViewModels()
    private lateinit var binding: FragmentNotificationCenterBinding
    private var pagerAdapter: TabAdapter? = null
    private var scrollState = ViewPager.SCROLL_STATE_IDLE
    private var viewCreated = false
    private var loadingDialog: LoadingDialog? = null
    private var alertDialog: QKAlertDialog? = null
    private val titleIds = intArrayOf(
        R.string.notification_type_req,
        R.string.notification_type_log,
    )
    private val fragments = arrayOfNulls<Fragment>(2)
    private var wechatBound = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentNotificationCenterBinding.inflate(inflater, container, false)
        binding.root.setPadding(
            0,
            DisplayUtils.getStatusBarHeight(ParentApplication.getAppContext()),
            0,
            0,
        )
        pagerAdapter = TabAdapter(requireContext(), childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }

            override fun onPageSelected(position: Int) {
                Logger.debug(
                    this@NotificationCenterFragment,
                    "onPageSelected position=$position",
                )
                refreshReadButton()
            }
        })
        binding.tabs.setupWithViewPager(binding.viewPager)
        val count = binding.tabs.tabCount
        for (i in 0 until count) {
            val itemBinding = NotificationTabBinding.inflate(
                inflater,
                binding.tabs.getTabAt(i)?.view,
                false,
            ).apply {
                title.text = getString(titleIds[i])
            }
            // The tab keeps its binding so the badge can be updated later
            binding.tabs.getTabAt(i)?.setTag(itemBinding)
            binding.tabs.getTabAt(i)?.setCustomView(itemBinding.root)
        }
        activity
            ?.intent
            ?.let {
                val subIndex = it.getIntExtra("subIndex", 0)
                selectPage(subIndex)
            }
        binding.allReadButton.setOnClickListener(this)
        binding.closeTips.setOnClickListener(this)
        binding.tips.setOnClickListener(this)
        binding.openWechatMenu.setOnClickListener(this)
        return binding.root
    }

    override fun onResume() {
        Logger.debug(this, "onResume")
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            val statusBarHelper = StatusBarHelper(requireActivity())
            if (statusBarHelper.isSupported() &&
                statusBarHelper.isNotificationEnabled(requireContext())
            ) {
                showOrHideTips(View.GONE)
            } else {
                val closeTime =
                    PreferenceUtils.getLong(
                        requireContext(),
                        "notification_tips_close_time",
                        0L,
                    )
                if (!DateTimeUtil.isToday(closeTime)) {
                    showOrHideTips(View.VISIBLE)
                }
            }
            if (AppConfig2.isRestricted()) return@launch
            LoginRepository.getInstance().queryOpenId { response ->
                val queryResult = response?.data as QueryOpenidResult
                Logger.info("NotificationCenterFragment", "queryOpenId, isBind = ${queryResult.isBind}")
                wechatBound = queryResult.isBind.toInt() != 0
                showOrHideOpenWechat(wechatBound)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        viewModel.hasUnreadLog.observe(this.viewLifecycleOwner, this::onLogBadgeChanged)
        viewModel.hasUnreadReq.observe(this.viewLifecycleOwner, this::onReqBadgeChanged)
        viewModel.reqList.observe(this.viewLifecycleOwner, this::onReqDataChanged)
        viewModel.logList.observe(this.viewLifecycleOwner, this::onLogDataChanged)
    }

    fun selectPage(index: Int) {
        Logger.debug(this, "selectPage index=$index")
        val i = index % titleIds.size
        if (::binding.isInitialized) {
            if (i != binding.viewPager.currentItem) {
                binding.viewPager.setCurrentItem(i, false)
            }
        }
    }

    inner class TabAdapter(private val context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return titleIds.size
        }

        override fun getItem(position: Int): Fragment {
            if (fragments[position] == null) {
                fragments[position] =
                    if (position == 0) {
                        NotificationReqListFragment()
                    } else {
                        NotificationLogListFragment()
                    }
            }
            return fragments[position]!!
        }

        override fun getPageTitle(position: Int): CharSequence {
            return context.resources.getString(titleIds[position])
        }
    }

    private fun refreshReadButton() {
        when (binding.viewPager.currentItem) {
            0 -> updateReadButtonStyle(viewModel.hasUnreadReq.value)
            1 -> updateReadButtonStyle(viewModel.hasUnreadLog.value)
        }
    }

    private fun onLogBadgeChanged(showBadge: Boolean?) {
        val logTabBinding = binding.tabs.getTabAt(1)?.tag as? NotificationTabBinding
        if (logTabBinding != null) {
            logTabBinding.badge.visibility =
                if (showBadge!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        if (binding.viewPager.currentItem == 1) {
            updateReadButtonStyle(showBadge)
        }
    }

    private fun onReqBadgeChanged(showBadge: Boolean?) {
        if (binding.viewPager.currentItem == 0) {
            updateReadButtonStyle(showBadge)
        }
    }

    private fun updateReadButtonStyle(allRead: Boolean?) {
        if (allRead != null) {
            if (allRead) {
                binding.allReadButton.background =
                    resources.getDrawable(R.drawable.text_green_border)
                binding.allReadText.setTextColor(resources.getColor(R.color.app_primary_color))
            } else {
                binding.allReadButton.background = resources.getDrawable(R.drawable.text_gray_border)
                binding.allReadText.setTextColor(resources.getColor(R.color.prompt_text_color))
            }
            binding.allReadButton.isClickable = allRead
        }
    }

    private fun onReqDataChanged(data: List<*>?) {
        refreshReadButton()
    }

    private fun onLogDataChanged(data: List<*>?) {
        refreshReadButton()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_open_wechat -> {
                showOpenWechatDialog()
            }
            R.id.all_read -> {
                showReadAllDialog()
            }
            R.id.tips -> {
                val intent = Intent(requireActivity(), WebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.notification_tips_title))
                    putExtra(
                        "url",
                        BuildEnvironment.getInstance().webUrl + "open_notification_guide/index.html",
                    )
                }
                startActivity(intent)
            }
            R.id.close_tips -> {
                PreferenceUtils.putLong(
                    requireContext(),
                    "notification_tips_close_time",
                    System.currentTimeMillis(),
                )
                showOrHideTips(View.GONE)
            }
        }
    }

    fun showReadAllDialog() {
        if (AppConfig2.isRestricted()) {
            DialogUtils.showDialog(requireActivity())
            return
        }
        if (alertDialog == null || alertDialog!!.isShowing) {
            alertDialog =
                QKAlertDialog.Builder(requireContext())
                    .setTitle(resources.getString(R.string.notification_all_read))
                    .setMessage(R.string.notification_all_read_notice)
                    .setPositiveButton(R.string.webview_sure) { _, _ ->
                        when (binding.viewPager.currentItem) {
                            0 -> viewModel.readAllReq()
                            1 -> viewModel.readAllLog()
                        }
                    }
                    .setNegativeButton(R.string.webview_cancel, null)
                    .create()
            alertDialog?.show()
        } else {
            alertDialog?.show()
        }
    }

    fun showOpenWechatDialog() {
        if (AppConfig2.isRestricted()) {
            DialogUtils.showDialog(requireActivity())
            return
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog?.show()
    }

    override fun onSelected() {
        Logger.debug(this, "on selected")
        if (viewCreated) {
            NotificationNetwork.getInstance().scheduleTodoSync()
            if (AppConfig2.isRestricted()) return
            if (!wechatBound) return
            val hasShown =
                KeyValueStore.getInstance()
                    .getBoolean("HAS_SHOW_WECHAT_TIP", false)
            if (!hasShown) {
                KeyValueStore.getInstance()
                    .putBoolean("HAS_SHOW_WECHAT_TIP", true)
                showOpenWechatDialog()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.debug(this, "setUserVisibleHint isVisibleToUser=$isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            ParentApplication.getAppContext()
                .getSystemService(NotificationManager::class.java)
                .cancel(99989)
        }
    }

    private fun showOrHideOpenWechat(visible: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.openWechatMenu.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun showOrHideTips(visible: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.closeTips.visibility = visible
            binding.tips.visibility = visible
        }
    }
}
