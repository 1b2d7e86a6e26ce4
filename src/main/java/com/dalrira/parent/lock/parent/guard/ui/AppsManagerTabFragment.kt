/*
 * Shows the apps of one category, taken from the activity-shared AvailableAppsViewModel, in a list
 * that starts with a text header. The category is read from the arguments before the view is
 * built, and it picks the header text, the title visibility and the slice of the view model's map
 * that is listed. The child's device is loaded off the main thread and decides whether the
 * category title and the app store limit tip are shown. Sync events re-run a scan that shows a top
 * banner when any listed app has failed to sync.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.databinding.AppsManagerTabBinding
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.guard.ui.adapter.AppListAdapter
import com.dalrira.parent.lock.parent.guard.ui.adapter.AppListCallback
import com.dalrira.parent.lock.parent.guard.ui.adapter.HeaderAdapter
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Collections

/**
 * 应用分类页签容器
 */
class AppsManagerTabFragment : Fragment() {

    private val viewModel by activityViewModels<AvailableAppsViewModel>()

    private lateinit var binding: AppsManagerTabBinding
    /**
     * The key into the view model's map; it stays 1 when the argument is absent.
     */
    private var category: Int = 1
    private var appsAdapter: AppListAdapter? = null
    /**
     * Wraps appsAdapter and holds the header view, so it is the adapter set on the RecyclerView.
     */
    private var concatAdapter: HeaderAdapter? = null

    // 应用商店限额模块是否展示
    private var appStoreLimitShown = false

    /**
     * Assigned from an IO coroutine, so it stays null until the device lookup returns.
     */
    var device: DeviceEntity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppsManagerTabBinding.inflate(inflater, container, false)
        // Must run before initView, because the header text and the list contents both depend on
        // category.
        readCategoryArgument()
        initView()
        return binding.root
    }

    private fun readCategoryArgument() {
        arguments?.run {
            category = getInt("require_category", 1)
        }
    }

    private fun initView() {
        // 分类的header页面隐藏
        binding.categoryTitle.visibility = View.GONE
        // 列表的header view
        val headerView = TextView(requireContext()).apply {
            textSize = 12f
            setTextColor(this@AppsManagerTabFragment.resources.getColor(R.color.alarm_color_80000000))
            setPadding(
                DisplayUtils.dp2px(activity, 24f),
                DisplayUtils.dp2px(activity, 8f),
                DisplayUtils.dp2px(activity, 24f),
                DisplayUtils.dp2px(activity, 16f)
            )
            // Only categories 1, 2 and 4 make the category title visible. For 0, 3 and unknown
            // values it stays hidden, and unknown values fall back to the available-apps text.
            text = when (category) {
                1 -> {
                    binding.categoryTitle.visibility = View.VISIBLE
                    getString(R.string.app_tab_category_available)
                }
                0 -> {
                    getString(R.string.app_tab_category_all)
                }
                4 -> {
                    binding.categoryTitle.visibility = View.VISIBLE
                    getString(R.string.app_tab_category_special)
                }
                2 -> {
                    binding.categoryTitle.visibility = View.VISIBLE
                    getString(R.string.app_tab_category_entertainment)
                }
                3 -> {
                    getString(R.string.app_tab_category_other)
                }
                else -> {
                    getString(R.string.app_tab_category_available)
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        appsAdapter = AppListAdapter(requireContext()).apply {
            concatAdapter = HeaderAdapter(this).apply {
                addHeaderView(headerView)
            }
        }
        binding.recyclerView.adapter = concatAdapter

        // 添加事件
        binding.addButton.setOnClickListener {
            openCategorySettings()
            trackCategoryClick(category)
        }

        // 获取设备实体
        lifecycleScope.launch(Dispatchers.IO) {
            device = DeviceHelper.getInstance().getDeviceByChildId(TimeUtil.currentChildId())
            lifecycleScope.launch(Dispatchers.Main) {
                // A null device makes the check false, so the title is also hidden when no device
                // is found for the current child.
                if (!isDeviceFeatureEnabled()) {
                    binding.categoryTitle.visibility = View.GONE
                }
                device?.also {
                    // This only sets appStoreLimitShown, and the adapter reads it at the next map
                    // emission, so data delivered before the lookup keeps the earlier value.
                    checkAppStoreLimitModuleStatus(it)
                }
            }
        }

        viewModel.appInfoMapLiveData.observe(viewLifecycleOwner) {
            it?.run {
                // A category missing from the map gives an empty list, which shows the empty
                // layout. For example, a map that holds only keys 1 and 2, viewed on tab 3, lists
                // nothing and the info text shows size 0.
                val list = get(category) ?: ArrayList()
                // Collections.sort reorders the list in place, so the list stored in the map is
                // reordered too.
                Collections.sort(list, AppSortComparator())
                appsAdapter?.setShowLimitTip(appStoreLimitShown)
                appsAdapter?.setCategory(category)
                appsAdapter?.submitList(list, false, viewModel.isSynced())
                // The whole wrapper is refreshed so that the header row is redrawn along with the
                // items.
                concatAdapter?.notifyDataSetChanged()
                binding.infoText.text = getString(R.string.app_category_info, list.size)
                updateEmptyState(list)
                // Re-checks the banner against the newly submitted items.
                updateHeadNotify()
            }
        }
        // Both callbacks are empty, so selecting or clicking rows has no effect in this tab.
        appsAdapter!!.setCallback(object : AppListCallback {
            override fun onAppClick(info: AppInformationEntity) {
                // 点击事件，重写此方法
            }

            override fun onSelectChanged(idList: ArrayList<Long>) {
                // 多选事件，重写此方法
            }
        })

        SyncStateHelper.getOrCreateInstance().syncSuccessLiveData.observe(viewLifecycleOwner) {
            // A successful sync can change the per-app state shown in rows, so all rows are
            // rebound before the banner is checked.
            concatAdapter!!.notifyDataSetChanged()
            updateHeadNotify()
        }
        SyncStateHelper.getOrCreateInstance().readyLiveData.observe(viewLifecycleOwner) {
            updateHeadNotify()
        }
        // Sets the banner once at start-up, before any LiveData has emitted.
        updateHeadNotify()
    }

    // 打开分类限额设置页面
    private fun openCategorySettings() {
        val intent = Intent()

        intent.setClass(requireActivity(), OtherTimeSettingActivity::class.java)
        // The target activity receives the same require_category key that this fragment reads, so
        // the settings page opens on the same category.
        intent.putExtra("fragment_type", 2)

        val bundle = Bundle()
        bundle.putInt("require_category", category)
        intent.putExtra("fragment_bundle", bundle)

        requireActivity().startActivity(intent)
    }

    // 点击添加应用事件埋点
    private fun trackCategoryClick(category: Int) {
        // Only categories 1 and 2 have an event name, and the isNotEmpty check skips reporting for
        // all other categories.
        val track = when (category) {
            1 -> {
                "ev_click_available_manager_btn"
            }
            0 -> {
                ""
            }
            4 -> {
                ""
            }
            2 -> {
                "ev_click_entertainment_manager_btn"
            }
            3 -> {
                ""
            }
            else -> {
                ""
            }
        }
        if (track.isNotEmpty()) {
            EventReporter.report(ParentApplication.context, track)
        }
    }

    private fun updateEmptyState(list: ArrayList<AppInformationEntity>?) {
        // A null list and an empty list both hide the list and show the empty layout.
        if (list.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
    }

    private fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            var fail = false
            // If the sync helper is not ready, fail stays false and the banner is hidden.
            if (SyncStateHelper.getOrCreateInstance().isReady) {
                // The labelled run lets return@breaker end the forEach at the first failed
                // package. For example, with items a, b and c where only b has a failed sync, the
                // loop stops at b and fail stays true.
                run breaker@{
                    appsAdapter?.items!!.forEach {
                        fail =
                            SyncStateHelper.getOrCreateInstance().hasFailedBid(it.pkgName)
                        if (fail) {
                            return@breaker
                        }
                    }
                }
            }

            // The view is changed only on Main, after the scan on IO has finished.
            lifecycleScope.launch(Dispatchers.Main) {
                if (fail) {
                    binding.headNotifyView.visibility = View.VISIBLE
                } else {
                    binding.headNotifyView.visibility = View.GONE
                }
            }
        }
    }

    private fun checkAppStoreLimitModuleStatus(device: DeviceEntity) {
        // Both the app store and the app manager settings must be enabled for the device. If
        // either one is off, the tip is not shown.
        if (OtaConfigManager.getInstance().isEnabled(OtaUserSettings.appStore, device) &&
            OtaConfigManager.getInstance().isEnabled(OtaUserSettings.appManager, device)
        ) {
            appStoreLimitShown = true
            Logger.d(
                "TimeSettingActivity",
                "checkAppStoreLimitModuleStatus, show"
            )
        } else {
            appStoreLimitShown = false
            Logger.d(
                "TimeSettingActivity",
                "checkAppStoreLimitModuleStatus, not show"
            )
        }
    }

    private fun isDeviceFeatureEnabled(): Boolean {
        // Returns false when device is null, otherwise the result of the version check for the app
        // manager setting.
        return device?.run {
            OtaConfigManager.getInstance().isVersionInInclude(OtaUserSettings.appManager, this)
        } ?: false
    }
}
