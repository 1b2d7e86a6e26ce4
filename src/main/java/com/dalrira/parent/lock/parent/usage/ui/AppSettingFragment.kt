/*
 * Shows one app's settings and sends the user's changes to the activity-scoped
 * AppSettingViewModel. That view model emits an AppDetailBean through getDetailLiveData. The
 * observer either redraws everything with refreshUI or, for update reasons 3 and 4, redraws only
 * the mode area or the monitor switch and then calls handleReport. Taps on the four mode rows, the
 * monitor switch and the time rows go back through selectCategory, updateMonitorSwitch and
 * navigation. SyncStateHelper LiveData and several IO coroutines pass the package and this
 * fragment to FakeMain. The device record loads asynchronously, so checks that depend on it return
 * false until it arrives.
 */
package com.dalrira.parent.lock.parent.usage.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.dalrira.parent.lock.parent.databinding.FragmentAppSettingBinding
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.util.AppMonitorHelper
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.app.AppDetailActivity
import com.dalrira.parent.lock.parent.appstore.home.AppCenterActivity
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.usage.web.bean.AppDetailBean
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSettingFragment : Fragment() {

    private val TAG = "AppSf"
    /**
     * Compared with the emitted detail's appPkg in observeViewModel. The app store guide banner is
     * considered only when the two match.
     */
    private val appStorePkg = "com.qi.phone.store"
    /**
     * Reset in each onViewCreated, so the first detail emitted to a fresh view gets a full
     * refreshUI. After that, reasons 3 and 4 are handled as partial updates.
     */
    private var hasLoadedDetail = false
    /**
     * Assigned in onCreateView and internal, so code that receives this fragment can reach its
     * views. Reading it before onCreateView throws, as with any uninitialized lateinit.
     */
    internal lateinit var binding: FragmentAppSettingBinding
    /**
     * Scoped to the hosting activity, so this instance and the detail it holds outlive this
     * fragment's view, for example while the time select screen is shown. onDestroyView saves into
     * it.
     */
    private val viewModel: AppSettingViewModel by activityViewModels()

    /**
     * Written by the IO coroutine started in initView. Until that lookup finishes it stays null,
     * and both device checks below return false.
     */
    private var device: DeviceEntity? = null

    /**
     * 判断是否需要显示应用更新引导布局
     */
    private fun shouldShowAppStoreGuide(): Boolean {
        // True only when the device passes both OtaConfigManager include checks, one for the
        // SERIES2 setting and one for the SERIES3 setting. With no device loaded yet, the method
        // returns false.
        device?.let {
            return OtaConfigManager.instance.run {
                isVersionInInclude(OtaUserSettings.getSERIES2(), it)
                        && isVersionInInclude(OtaUserSettings.getSERIES3(), it)
            }.also { show ->
                if (show) Logger.debug(TAG, "checkShowAppStoreGuideLayout, show")
            }
        } ?: let {
            return false
        }
    }

    /**
     * Delegates to AppMonitorHelper with the device's versions. updateCategoryArea uses the result
     * to decide whether mode five is offered; while device is null it is false.
     */
    private fun isMonitorSupported(): Boolean {
        device?.let {
            return AppMonitorHelper.isSupportAppMonitor(it.versions)
        } ?: let {
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.debug(TAG, "onCreateView, $this")
        binding = FragmentAppSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        Logger.debug(TAG, "onDestroyView, $this")
        // The detail is saved before super, so the view model keeps it when the view is torn down,
        // for example when navigating to the time select screen and back.
        viewModel.saveCurrentDetail()
        super.onDestroyView()
    }

    override fun onDestroy() {
        Logger.debug(TAG, "onDestroy, $this")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be reset before observeViewModel registers, because the observer reads this flag on
        // every emission.
        hasLoadedDetail = false
        initView()
        observeViewModel()
    }

    private fun initView() {
        Logger.debug(TAG, "initView...")
        // When offline, the error layout is shown and the content and detail layouts are disabled.
        // When online, the loading overlay is shown until a detail arrives. The observer
        // re-enables content and detail whenever the network is up.
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ClickUtils.enableState(binding.networkErrorLayout.errorContainer)
            ClickUtils.disableState(binding.contentLayout)
            ClickUtils.disableState(binding.detailLayout)
        } else {
            showLoading(true, getString(R.string.internet_loading))
        }
        // Every mode row and the monitor row start out passed to ClickUtils.disableState. Later,
        // the mode handlers enable or disable monitorLayout.
        ClickUtils.disableState(binding.monitorLayout)
        ClickUtils.disableState(binding.modeThreeLayout)
        ClickUtils.disableState(binding.modeTwoLayout)
        ClickUtils.disableState(binding.modeOneLayout)
        ClickUtils.disableState(binding.modeFiveLayout)
        // Uses the detail the view model already holds, so the header is filled before any new
        // emission.
        setIconLabel(viewModel.getOriginalDetail()?.appIcon, viewModel.getOriginalDetail()?.appName)
        // -100000 marks a category that has not been loaded yet
        if (viewModel.getOriginalDetail()?.appCategory != -100000) {
            updateMark(viewModel.getOriginalDetail()?.appCategory)
        }

        bindClickListeners()
        bindSwitchAndClickListeners()

        // These observers are bound to viewLifecycleOwner, so they are removed with the view. A
        // sync result reruns refreshAll; a readiness change reruns only updateHeadNotify.
        SyncStateHelper.getOrCreateInstance().let {
            it.syncSuccessLiveData.observe(this@AppSettingFragment.viewLifecycleOwner, this::onSyncStateChanged)
            it.readyLiveData.observe(this@AppSettingFragment.viewLifecycleOwner, this::onReadyStateChanged)
        }

        // Runs before device is loaded. The work it starts needs only the package from the
        // original detail.
        refreshAll()

        lifecycleScope.launch(Dispatchers.IO) {
            device = DeviceHelper.getDeviceByChildId(TimeUtil.getChildId())
        }
    }

    private fun bindSwitchAndClickListeners() {
        binding.run {
            // 监控切换
            monitorSwitch.setOnCheckedChangedL(this@AppSettingFragment::qkswitch)
            schoolTimeLayout.setOnClickListener(this@AppSettingFragment::gotoTimeSelectFragmentForSchool)
            holidayTimeLayout.setOnClickListener(this@AppSettingFragment::gotoTimeSelectFragmentForHoliday)
            appDetailLayout.setOnClickListener(this@AppSettingFragment::gotoAppDetail)
            // The retry button in the network error layout reloads the detail through
            // refreshDetailInfo.
            networkErrorLayout.retryButton.setOnClickListener(this@AppSettingFragment::refreshDetailInfo)
        }
    }

    private fun bindClickListeners() {
        binding.run {
            // The four mode rows behave like a radio group. Each handler checks the network,
            // ignores a tap on the row already selected, clears the other three checks and calls
            // saveSelectedMode.
            modeTwoLayout.setOnClickListener(this@AppSettingFragment::modeTwo)
            modeOneLayout.setOnClickListener(this@AppSettingFragment::modeOne)
            modeThreeLayout.setOnClickListener(this@AppSettingFragment::modeThree)
            modeFiveLayout.setOnClickListener(this@AppSettingFragment::modeFive)
        }
    }

    /**
     * Unlike modes one to three, selecting mode five leaves monitorLayout in whatever state it
     * was.
     */
    private fun modeFive(view: View) {
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ToastUtil.showToast(requireContext(), R.string.no_network)
            return
        }
        // Tapping the selected mode returns here, so a mode cannot be cleared by tapping it again.
        // As a result, the next line always sets the check to true.
        if (binding.modeFiveCheck.isChecked)
            return
        binding.modeFiveCheck.isChecked = !binding.modeFiveCheck.isChecked
        if (binding.modeFiveCheck.isChecked) {
            binding.modeTwoCheck.isChecked = false
            binding.modeOneCheck.isChecked = false
            binding.modeThreeCheck.isChecked = false

        }
        saveSelectedMode()
    }

    /**
     * Hiding only sets the container to GONE. The text keeps its last value and is replaced on the
     * next show. saveSelectedMode and qkswitch use the default text.
     */
    private fun showLoading(isSHow: Boolean, text: String = getString(R.string.loading_in_update_data)) {
        binding.loadingLayout.run {
            if (isSHow) {
                loadingContainer.visibility = View.VISIBLE
                loadingText.visibility = View.VISIBLE
                loadingText.text = text
            } else {
                loadingContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Mode three passes monitorLayout to disableState, while modes one and two pass it to
     * enableState.
     */
    private fun modeThree(view: View) {
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ToastUtil.showToast(requireContext(), R.string.no_network)
            return
        }
        if (binding.modeThreeCheck.isChecked)
            return
        binding.modeThreeCheck.isChecked = !binding.modeThreeCheck.isChecked
        if (binding.modeThreeCheck.isChecked) {
            binding.modeTwoCheck.isChecked = false
            binding.modeOneCheck.isChecked = false
            binding.modeFiveCheck.isChecked = false
            ClickUtils.disableState(binding.monitorLayout)
        }
        saveSelectedMode()
    }

    private fun modeOne(view: View) {
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ToastUtil.showToast(requireContext(), R.string.no_network)
            return
        }
        if (binding.modeOneCheck.isChecked)
            return
        binding.modeOneCheck.isChecked = !binding.modeOneCheck.isChecked
        if (binding.modeOneCheck.isChecked) {
            binding.modeTwoCheck.isChecked = false
            binding.modeThreeCheck.isChecked = false
            binding.modeFiveCheck.isChecked = false
            ClickUtils.enableState(binding.monitorLayout)
        }
        saveSelectedMode()
    }

    /**
     * Called from the observer on every matching emission. Each call sets the listener again,
     * replacing the previous one.
     */
    private fun showAppStoreGuideLayout() {
        ClickUtils.enableState(binding.appStoreGuideLayout)
        binding.appStoreGuideLayout.setOnClickListener(this::clickInstructions)
    }

    /**
     * 进入应用商店
     *
     * @param view
     */
    private fun clickInstructions(view: View) {
        val activity = requireActivity()
        Intent().run {
            setClass(requireActivity(), AppCenterActivity::class.java)
            activity.startActivity(this)
        }
    }

    private fun modeTwo(view: View) {
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ToastUtil.showToast(requireContext(), R.string.no_network)
            return
        }
        if (binding.modeTwoCheck.isChecked)
            return
        binding.modeTwoCheck.isChecked = !binding.modeTwoCheck.isChecked
        // 3、 选中第二种模式
        if (binding.modeTwoCheck.isChecked) {
            binding.modeThreeCheck.isChecked = false
            binding.modeOneCheck.isChecked = false
            binding.modeFiveCheck.isChecked = false
            ClickUtils.enableState(binding.monitorLayout)
        }
        saveSelectedMode()
    }

    /**
     * Offline, a tap only shows a toast. Otherwise the loading overlay replaces the error layout
     * and refreshData reloads the original detail's package. The !! requires that package to be
     * non-null.
     */
    private fun refreshDetailInfo(view: View) {
        if (!NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
            ToastUtil.showToast(ParentApplication.getInstance().applicationContext, R.string.no_network)
            return
        }
        showLoading(true, getString(R.string.internet_loading))
        ClickUtils.disableState(binding.networkErrorLayout.errorContainer)
        viewModel.getOriginalDetail()?.let {
            viewModel.refreshData(it.appPkg!!)
        }
    }

    /**
     * Opens AppDetailActivity only while the fragment is attached to an activity and the original
     * detail has a package. Otherwise the tap does nothing.
     */
    private fun gotoAppDetail(view: View) {
        activity?.run {
            viewModel.getOriginalDetail()?.appPkg?.let {
                AppDetailActivity.start(this, it)
            }
        }
    }

    /**
     * The holiday row sends model 2 with the holiday time or the view model's default. The school
     * row sends model 1. Both send category 4 and the package to the same navigation action.
     */
    private fun gotoTimeSelectFragmentForHoliday(view: View) {
        val bundle = bundleOf(
            "model" to 2,
            "category" to 4,
            "pkg_name" to viewModel.getOriginalDetail()?.appPkg,
            "app_time" to viewModel.getHolidayTimeOrDefault()
        )
        // Any exception from navigate is swallowed, so a failed navigation leaves this screen as
        // it was. An example is a second quick tap after the destination has already changed.
        try {
            binding.root.findNavController().navigate(
                R.id.action_appSettingFragment_to_timeSelectFragment, bundle
            )
        } catch (e: Exception) {
        }
    }

    private fun gotoTimeSelectFragmentForSchool(view: View) {
        val bundle = bundleOf(
            "model" to 1,
            "category" to 4,
            "pkg_name" to viewModel.getOriginalDetail()?.appPkg,
            "app_time" to viewModel.getSchoolTimeOrDefault()
        )
        try {
            binding.root.findNavController().navigate(
                R.id.action_appSettingFragment_to_timeSelectFragment, bundle
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Loading is not hidden here. It is cleared later by refreshUI or by the handleReport
     * callback.
     */
    private fun qkswitch(view: CompoundButton, isChecked: Boolean) {
        Logger.debug(TAG, "qkswitch $isChecked")
        showLoading(true)
        viewModel.updateMonitorSwitch(isChecked)
    }

    /**
     * Lays out the mode rows for the given category, checks the matching box and then calls
     * updateCategoryState, which reads those checks. For example, category 2 on a device without
     * monitor support shows rows one to three, hides row five and checks only mode two. Values
     * outside 1 to 5 change no views but still reach updateCategoryState.
     */
    private fun updateCategoryArea(category: Int) {
        Logger.debug(TAG, "updateCategoryArea, currentCategory:$category")
        when (category) {
            1 -> {
                binding.run {
                    modeTwoLayout.setVisibility(View.VISIBLE)
                    modeThreeLayout.setVisibility(View.VISIBLE)
                    modeOneLayout.setVisibility(View.VISIBLE)
                    // Mode five is shown only when the device supports monitoring. A call made
                    // before device loads therefore hides it.
                    if (isMonitorSupported()) {
                        modeFiveLayout.visibility = View.VISIBLE
                        modeFiveCheck.isChecked = false
                    } else {
                        modeFiveLayout.visibility = View.GONE
                    }
                    monitorLayout.visibility = View.VISIBLE
                    modeThreeCheck.isChecked = false
                    modeTwoCheck.isChecked = false
                    modeOneCheck.isChecked = true
                    ClickUtils.enableState(monitorLayout)
                }
            }

            2 -> {
                binding.run {
                    modeTwoLayout.setVisibility(View.VISIBLE)
                    modeThreeLayout.setVisibility(View.VISIBLE)
                    modeOneLayout.setVisibility(View.VISIBLE)
                    if (isMonitorSupported()) {
                        modeFiveLayout.visibility = View.VISIBLE
                        modeFiveCheck.isChecked = false
                    } else {
                        modeFiveLayout.visibility = View.GONE
                    }
                    monitorLayout.visibility = View.VISIBLE
                    modeThreeCheck.isChecked = false
                    modeOneCheck.isChecked = false
                    modeTwoCheck.isChecked = true
                    ClickUtils.enableState(monitorLayout)
                }
            }

            // For category 5 without monitor support, mode five is the only row shown and it is
            // made unclickable. With support, all four rows are shown.
            5 -> {
                binding.run {
                    if (isMonitorSupported()) {
                        modeThreeLayout.setVisibility(View.VISIBLE)
                        modeOneLayout.setVisibility(View.VISIBLE)
                        modeTwoLayout.setVisibility(View.VISIBLE)
                        modeFiveCheck.isChecked = false
                    } else {
                        modeThreeLayout.setVisibility(View.GONE)
                        modeOneLayout.setVisibility(View.GONE)
                        modeTwoLayout.setVisibility(View.GONE)
                        modeFiveLayout.isClickable = false
                    }
                    modeFiveLayout.setVisibility(View.VISIBLE)
                    monitorLayout.visibility = View.VISIBLE
                    modeThreeCheck.isChecked = false
                    modeOneCheck.isChecked = false
                    modeTwoCheck.isChecked = false
                    modeFiveCheck.isChecked = true
                }
            }

            // Category 4 shows only mode three, checked and not clickable, and hides the monitor
            // row. This branch leaves the other checks as they were.
            4 -> {
                binding.run {
                    modeTwoLayout.setVisibility(View.GONE)
                    modeThreeLayout.setVisibility(View.VISIBLE)
                    modeOneLayout.setVisibility(View.GONE)
                    modeFiveLayout.setVisibility(View.GONE)
                    monitorLayout.visibility = View.GONE
                    modeThreeLayout.isClickable = false
                    modeThreeCheck.isChecked = true
                }
            }

            // Category 3 hides the monitor row, which matches modeThree disabling monitorLayout.
            3 -> {
                binding.run {
                    modeThreeLayout.setVisibility(View.VISIBLE)
                    modeOneLayout.setVisibility(View.VISIBLE)
                    if (isMonitorSupported()) {
                        modeFiveLayout.visibility = View.VISIBLE
                        modeFiveCheck.isChecked = false
                    } else {
                        modeFiveLayout.visibility = View.GONE
                    }
                    modeTwoLayout.setVisibility(View.VISIBLE)
                    monitorLayout.visibility = View.GONE
                    modeThreeCheck.isChecked = true
                    modeTwoCheck.isChecked = false
                    modeOneCheck.isChecked = false
                }
            }
        }
        // Must run after the checks above are set, because it picks its work from them.
        updateCategoryState()
    }

    /**
     * Does nothing without a package. The checks are tested in a fixed order: three, two, one,
     * five. The first checked box decides which FakeMain part runs on an IO coroutine with this
     * fragment. If none is checked, nothing is launched.
     */
    internal fun updateCategoryState() {
        val pkg = viewModel.getOriginalDetail()?.appPkg
        if (pkg.isNullOrEmpty()) return
        if (binding.modeThreeCheck.isChecked) {
            // 当前选中第三种模式
            lifecycleScope.launch(Dispatchers.IO) {
                FakeMain.updateCategoryStatePart1(pkg, this@AppSettingFragment)
            }
        } else if (binding.modeTwoCheck.isChecked) {
            lifecycleScope.launch(Dispatchers.IO) {
                FakeMain.updateCategoryStatePart2(pkg, this@AppSettingFragment)
            }
        } else if (binding.modeOneCheck.isChecked){
            lifecycleScope.launch(Dispatchers.IO) {
                FakeMain.updateCategoryStatePart3(pkg, this@AppSettingFragment)
            }
        } else if (binding.modeFiveCheck.isChecked) {
            lifecycleScope.launch(Dispatchers.IO) {
                FakeMain.updateCategoryStatePart4(pkg, this@AppSettingFragment)
            }
        }
    }

    /**
     * Runs on IO and does nothing without an original detail. While SyncStateHelper is not ready,
     * failed stays false. Once it is ready, a failure on any one of the four keys makes failed
     * true.
     */
    private fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getOriginalDetail()?.run {
                var failed = false
                val helper = SyncStateHelper.getOrCreateInstance()
                if (helper.isReady) {
                    // Sync keys are the setting code followed by the package name
                    failed = helper.hasFailedBid("100501$appPkg")
                            || helper.hasFailedBid("100504$appPkg")
                            || helper.hasFailedBid("100503$appPkg")
                            || helper.hasFailedBid("100502$appPkg")
                }
                // The result is handed back on the main dispatcher, because FakeMain receives this
                // fragment and the head state is view work.
                lifecycleScope.launch(Dispatchers.Main) {
                    FakeMain.updateHeadNotifyState(failed, this@AppSettingFragment)
                }
            }
        }
    }

    private fun onSyncStateChanged(success: Boolean?) {
        refreshAll()
    }

    private fun onReadyStateChanged(readyState: Boolean?) {
        updateHeadNotify()
    }

    /**
     * 更新应用图标及名称
     *
     * @param icon
     * @param label
     */
    private fun setIconLabel(icon: String?, label: String?) {
        // A null icon or label leaves the existing view content unchanged. Each is handled
        // independently.
        icon?.let {
            ImageLoader.loadImage(requireContext(), icon, binding.appIcon)
        }
        label?.let {
            binding.appName.text = it
            Logger.debug(TAG, "setIconLabel, label:$it")
        }
    }

    /**
     * 更新应用标记图标
     *
     * @param category
     */
    private fun updateMark(category: Int?) {
        Logger.debug(TAG, "updateMark, $category")
        // A null category leaves the mark as it was. Categories 1, 2 and 4 show their drawables.
        // Any other value, such as 3 or 5, hides the mark.
        when (category) {
            null -> {
            }

            1 -> {
                binding.appMark.setImageResource(R.drawable.ic_mark_always_available)
                binding.appMark.visibility = View.VISIBLE
            }

            2 -> {
                binding.appMark.setImageResource(R.drawable.ic_mark_entertainment)
                binding.appMark.visibility = View.VISIBLE
            }

            4 -> {
                binding.appMark.visibility = View.VISIBLE
                binding.appMark.setImageResource(R.drawable.ic_mark_social)
            }

            else -> {
                binding.appMark.visibility = View.GONE
            }
        }
    }

    /**
     * The school and holiday time rows are shown only while the monitor switch is on. This is
     * called after every switch update that comes from the view model.
     */
    private fun setMonitor(visible: Boolean) {
        if (visible) {
            binding.schoolTimeLayout.visibility = View.VISIBLE
            binding.holidayTimeLayout.visibility = View.VISIBLE
        } else {
            binding.schoolTimeLayout.visibility = View.GONE
            binding.holidayTimeLayout.visibility = View.GONE
        }
    }

    /**
     * Takes milliseconds; m holds whole seconds. For example, 5,400,000 ms gives m = 5400, h = 1
     * and mm = 30, so the result is "1" hour plus "30" minute. 3,600,000 ms gives only "1" hour.
     */
    private fun formatTime(duration: Long): String {
        var value = ""
        val m = duration / 1000
        val h = m / 3600
        if (h > 0) {
            value += h.toString() + getString(R.string.hour)
        }
        val mm = m % 3600 / 60
        if (mm > 0) {
            value += mm.toString() + getString(R.string.minute)
        }
        // These branches replace the built string. A value of 0 or less becomes "0" plus minute.
        // From 1 to 59 seconds, for example 30,000 ms, the result is less_than_one_minute with
        // "1".
        if (m <= 0) {
            value = "0" + getString(R.string.minute)
        } else if(m < 60){
            value = getString(R.string.less_than_one_minute, "1")
        }
        return value
     }

    /**
     * Maps the checkboxes to a category, and the order of the cases matters. Two alone gives 2,
     * three alone gives 3 and one alone gives 1. Five alone fails the first three cases and gives
     * 5. If nothing is checked, the view model's current category is kept. The loading shown here
     * stays until a later update hides it.
     */
    private fun saveSelectedMode() {
        showLoading(true)
        val currentCategory = viewModel.getCurrentCategoryOrDefault()
        var type = currentCategory
        type = when {
            binding.modeTwoCheck.isChecked && !binding.modeThreeCheck.isChecked -> {
                2
            }
            binding.modeThreeCheck.isChecked && !binding.modeOneCheck.isChecked -> {
                3
            }
            !binding.modeTwoCheck.isChecked && !binding.modeThreeCheck.isChecked && binding.modeOneCheck.isChecked -> {
                1
            }
            binding.modeFiveCheck.isChecked -> {
                5
            }
            else -> type
        }
        viewModel.selectCategory(type)
    }

    /**
     * Starts three independent refreshes. Each one returns early when there is no package or
     * detail.
     */
    private fun refreshAll() {
        updateCategoryState()
        updateTimeSyncState()
        updateHeadNotify()
    }

    /**
     * Three separate coroutines are launched, so the three parts run with no order between them.
     */
    private fun updateTimeSyncState() {
        val pkg = viewModel.getOriginalDetail()?.appPkg
        if (pkg.isNullOrEmpty())
            return
        lifecycleScope.launch(Dispatchers.IO) {
            FakeMain.updateTimeSyncStatePart1(pkg,this@AppSettingFragment)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            FakeMain.updateTimeSyncStatePart2(pkg,this@AppSettingFragment)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            FakeMain.updateTimeSyncStatePart3(pkg,this@AppSettingFragment)
        }
    }

    private fun observeViewModel() {
        viewModel.getDetailLiveData().observe(viewLifecycleOwner) { bean ->
            bean?.run {
                Logger.debug(TAG, "refresh, $updateReason - $hasLoadedDetail")
                if (!hasLoadedDetail) {
                    // Only these reasons store the bean as the saved detail, and only on the first
                    // emission to this view.
                    if (updateReason == -1 || updateReason == 0
                        || updateReason == 1 || updateReason == 2
                    ) {
                        viewModel.setSavedDetail(this)
                    }
                    refreshUI(this)
                    hasLoadedDetail = true
                } else if (updateReason == 3) {
                    currentCategory?.let {
                        updateCategoryArea(it)
                    }
                    handleReport(updateReason)
                } else if (updateReason == 4) {
                    monitorSwitch?.let {
                        binding.monitorSwitch.isChecked = (it == 1)
                        setMonitor(binding.monitorSwitch.isChecked)
                    }
                    handleReport(updateReason)
                } else {
                    refreshUI(this)
                }
                // 底部宣传条引导更新应用商店
                if (appStorePkg == appPkg && shouldShowAppStoreGuide()) {
                    showAppStoreGuideLayout()
                }
            }
            // Runs for every emission, including a null bean.
            if (NetworkUtils.isNetConnected(ParentApplication.getInstance().applicationContext)) {
                ClickUtils.enableState(binding.contentLayout)
                ClickUtils.enableState(binding.detailLayout)
            }
        }
    }

    /**
     * Moving the app to mode three turns the monitor off; otherwise the time limit is updated.
     * @param reason : update reason of the app detail
     */
    private fun handleReport(reason: Int) {
        // The callback ignores its Boolean. It checks view because it may arrive after
        // onDestroyView, and it switches to Main before touching views.
        val function: (Boolean) -> Unit = { _ ->
            if (view != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    updateTimeSyncState()
                    showLoading(false)
                }
            }
        }
        // For reason 3 with mode three checked, the monitor is turned off and submitModify is not
        // called. Any other reason 3 submits the change. Other reasons submit and then call
        // onReportFinished immediately, without waiting for the callback.
        if (reason == 3) {
            if (binding.modeThreeCheck.isChecked) {
                viewModel.updateMonitorSwitch(false)
                binding.monitorSwitch.isChecked = false
            } else {
                viewModel.submitModify(function)
            }
        } else {
            viewModel.submitModify(function)
            onReportFinished()
        }
    }

    /**
     * @param detail : AppDetailBean
     */
    private fun refreshUI(detail: AppDetailBean) {
        // Order: hide loading, draw the header, lay out the mode area (which also calls
        // updateCategoryState), set the switch and time rows, then set the times. Null fields
        // leave their views unchanged.
        showLoading(false)
        detail.run {
            setIconLabel(appIcon, appName)
            updateMark(appCategory)
        }
        detail.run {
            currentCategory?.let {
                updateCategoryArea(it)
            }
        }
        detail.run {
            monitorSwitch?.let {
                // 监控开关
                binding.monitorSwitch.setCheckedState((it == 1))
                setMonitor(binding.monitorSwitch.isChecked)
            }
        }
        detail.run {
            schoolTime?.let {
                // Times arrive in minutes. For example, 90 becomes 5,400,000 ms, which formatTime
                // shows as 1 hour 30 minutes.
                setSchoolTime(it * 60 * 1000L)
            }
        }
        detail.run {
            holidayTime?.let {
                setHolidayTime(it * 60 * 1000L)
            }
        }
    }

    private fun setSchoolTime(schoolTime: Long) {
        // formatTime calls getString, which needs an attached context, so the text is set only
        // while isAdded.
        if (isAdded)
            binding.schoolTimeText.text = formatTime(schoolTime)
    }

    private fun setHolidayTime(holidayTime: Long) {
        if(isAdded)
            binding.holidayTimeText.text = formatTime(holidayTime)
    }
}
