/*
 * Shows a child's usage report as a web page inside a WebView, under a native title bar with the
 * child's avatar, name, online state and battery level. onCreateView sets up the title bar, the
 * WebView and its clients, loads the report URL and registers a local broadcast receiver. Page
 * progress, page errors, a 15-second timeout and the page's own status broadcast all funnel into
 * showErrorState, which switches between the WebView and the error content view. Device LiveData
 * and flows from repositories drive the title bar and the service tip, and changing to a different
 * child rebuilds the URL and reloads the page.
 */
package com.dalrira.parent.lock.parent.usage.web

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.family.analytics.sdk.event.StatisticsEvent
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.common.CustomBottomTabWidget
import com.dalrira.parent.lock.parent.databinding.UsageWebBinding
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.ui.AvailableAppsViewModel
import com.dalrira.parent.lock.parent.http.bean.DeviceDataDto
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.monitor.DeviceStateManager
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.profiles.ui.CallCenterActivity
import com.dalrira.parent.lock.parent.usage.bridge.UsageJsBridge
import com.dalrira.parent.lock.parent.usage.bridge.UsageWebViewModel
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ImageLoader
import android.animation.AnimatorListenerAdapter as AnimationListener
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.IntentUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns the WebView and the flags that several callbacks share, so the page clients and the
 * receiver are inner classes that read and write these fields directly.
 */
class UsageWebFragment : BaseFragment() {

    companion object {
        private const val TAG = "UsageWebF"
        private const val MSG_TIME_OUT = 100
        private const val KEY_SHOW_SERVICE_TIPS = "show_service_tips"
        private const val ACTION_RECEIVE_WEB_STATUS = "com.dalrira.parent.status.change.LOCAL_BROADCAST"

        /**
         * Picks the web root from the build environment: TEST and DEV use fixed hosts, while PROD
         * and any other value use the configured web URL. isTrustedUrl compares hosts against this
         * value.
         */
        val baseUrl = when (BuildEnvironment.getInstance().env) {
            "TEST" -> "http://test-web.example/"
            "DEV" -> "http://debug-web.example/"
            "PROD" -> BuildEnvironment.getInstance().webUrl
            else -> {
                BuildEnvironment.getInstance().webUrl
            }
        }
        /**
         * Path segment appended after baseUrl in buildUsageUrl. It selects which deployed build of
         * the page is loaded for each environment, with a fallback for unknown environments.
         */
        val distVersion = when (BuildEnvironment.getInstance().env) {
            "TEST" -> "dist_v1.9.4"
            "DEV" -> "dist_v1.8.0"
            "PROD" -> "dist_v1.9.4"
            else -> {
                "dist_v1.8.5"
            }
        }
    }

    private lateinit var binding: UsageWebBinding
    private lateinit var jsBridge: UsageJsBridge
    /**
     * Last value passed to showErrorState. onPageFinished passes it back in to reapply the current
     * state when the title does not look like an error.
     */
    private var hasError = false
    /**
     * Status bar height reported by BaseActivity. It stays 0 when the activity is not a
     * BaseActivity or reports no height, and getTopBarAndStatusBarHeight then uses a dimension
     * resource instead.
     */
    private var topBarHeight: Int = 0
    /**
     * Child id baked into the last built URL. onDeviceEntityChanged compares against it, so a
     * device update for the same child does not trigger a reload.
     */
    private var childId: Long = 0
    /**
     * Set only by LocalReceiver once the page has signalled and progress reached 100. While it is
     * true, HTTP errors on the report URL no longer replace the page with the error view.
     */
    private var pageLoadSuccess: Boolean = false
    /**
     * Substrings that mark a finished page as an error page when found in its title. initWebView
     * fills this list.
     */
    private var errorKeywords = ArrayList<String>()
    /**
     * Start time for the durations reported in the success and failure events. onPageStarted and
     * reloadPage reset it.
     */
    private var pageLoadStartTime = 0L
    /**
     * Makes sure the success event is reported at most once per page start, because onPageFinished
     * can run more than once.
     */
    private var pageLoaded: Boolean = false

    private lateinit var availableAppsViewModel: AvailableAppsViewModel

    /**
     * Set in onViewCreated. onTabSelected resumes the device monitor only after this is true.
     */
    private var viewCreated = false
    /**
     * Latest progress of a report URL. Progress from other URLs is ignored, so LocalReceiver
     * accepts the page status only once the report itself reached 100.
     */
    private var loadProgress: Int = 0
    /**
     * Whether the service tip may be shown for the current child: the child must be allowed by the
     * OTA config and the stored tip flag must still be set. updateServiceBar uses it before it
     * toggles the tip.
     */
    private var showServiceTips: Boolean = false
    /**
     * Last status_bar_show value from the page. onTabSelected uses it to restore the bottom bar
     * when the tab comes back.
     */
    private var statusBarShown: Boolean = false
    /**
     * Becomes true once the tip's top margin was set from a real on-screen position, after which
     * startLayoutCheckTimer stops retrying.
     */
    private var layoutMeasured: Boolean = false
    private var layoutCheckTimer: CountDownTimer? = null

    /**
     * Main-looper handler that delivers the load timeout. It holds the fragment only weakly.
     */
    private val timeoutHandler = TimeoutHandler(Looper.getMainLooper(), this)
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var localReceiver: LocalReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The order here matters: jsBridge must exist before initContent attaches it to the WebView,
     * and initWebView installs the clients before loadHomeUrl starts the first load.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.info(TAG, "onCreateView...")
        val usageWebViewModel = ViewModelProvider(this)[UsageWebViewModel::class.java]
        availableAppsViewModel =
            ViewModelProvider(this)[AvailableAppsViewModel::class.java]
        jsBridge = UsageJsBridge(requireContext())
        binding = UsageWebBinding.inflate(inflater, container, false)
        initTitleBar()
        initContent()
        loadHomeUrl()
        registerLocalReceiver()
        return binding.root
    }

    /**
     * Listens only for the page-status action. onDestroyView unregisters the receiver, so
     * registration and removal follow the view's lifetime.
     */
    private fun registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_RECEIVE_WEB_STATUS)
        localReceiver = LocalReceiver()
        localBroadcastManager.registerReceiver(localReceiver, intentFilter)
    }

    /**
     * Stops the timer and the device monitor that initTitleBar started.
     */
    override fun onDestroy() {
        super.onDestroy()
        layoutCheckTimer?.cancel()
        layoutCheckTimer = null
        DeviceStateManager.getInstance().stopMonitor()
    }

    /**
     * Clears WebView data, unregisters the receiver and drops any pending timeout before the view
     * goes away. An exception from any of these steps is logged, and the remaining steps in the
     * block are skipped.
     */
    override fun onDestroyView() {
        try {
            binding.usageWebview.clearCache(true)
            binding.usageWebview.clearFormData()
            binding.usageWebview.clearHistory()
            localBroadcastManager.unregisterReceiver(localReceiver)
            removeLoadTimeout()
        } catch (e: Exception) {
            Logger.info(TAG, "clearCache fialed $e")
        }
        super.onDestroyView()
    }

    /**
     * Retries placing the service tip each time the fragment resumes, until one attempt has
     * succeeded.
     */
    override fun onResume() {
        super.onResume()
        startLayoutCheckTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    /**
     * Loads the report only when a network is available; otherwise it goes straight to the
     * no-network error view. Resetting the repository flag first makes onSpanClick reload instead
     * of just revealing the WebView.
     */
    private fun loadHomeUrl() {
        Logger.info(TAG, "loadHomeUrl ... ")
        UsageWebRepository.getCachedInstance().setStatusBarVisible(false)
        if (NetworkUtils.isConnected(ParentApplication.getInstance().applicationContext)) {
            binding.usageWebview.loadUrl(buildUsageUrl())
            scheduleLoadTimeout()
        } else {
            showErrorState(true)
            Logger.info(TAG, "loadHomeUrl no net ... ")
        }
    }

    // Places the service tip right below the title bar once the title bar has been laid out.
    private fun startLayoutCheckTimer() {
        // Once the margin is set, any running timer is cancelled and nothing is rescheduled.
        if (layoutMeasured) {
            layoutCheckTimer?.cancel()
            return
        }
        // The timer is created once and restarted on each call. It fires once after 200 ms and
        // does no work on ticks.
        if (layoutCheckTimer == null) {
            layoutCheckTimer = object : CountDownTimer(200L, 10L) {
                override fun onFinish() {
                    // The margin is only set while the tip is visible and the title layout has a
                    // positive screen position. For example, a title layout at y=72 with height 56
                    // gives a top margin of 128. A position of 0 means no layout yet, so the next
                    // onResume tries again.
                    if (binding.serviceTipView.visibility == View.VISIBLE) {
                        val layoutParams =
                            binding.serviceTipView.layoutParams as ConstraintLayout.LayoutParams
                        val location = IntArray(2)
                        binding.titleBar.titleLayout.getLocationOnScreen(location)
                        if (location[1] > 0) {
                            layoutParams.topMargin =
                                location[1] + binding.titleBar.titleLayout.measuredHeight
                            layoutMeasured = true
                        }
                    }
                }

                override fun onTick(millisUntilFinished: Long) {}
            }
        }
        layoutCheckTimer?.start()
    }

    /**
     * Configures the WebView for the report page: JavaScript, DOM storage, database and app cache
     * on, zoom off, and text zoom fixed at 100 so system font size does not rescale the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Titles containing either of these keywords cause onPageFinished to show the error view.
        errorKeywords.add("404")
        errorKeywords.add("网页无法打开")

        val webSettings: WebSettings = binding.usageWebview.settings

        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.databaseEnabled = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.textZoom = 100
        webSettings.setGeolocationEnabled(true)

        Logger.info(TAG, "initWebView ... " + webSettings.userAgentString)
        // Removes these three names from the page's JavaScript interfaces, so the page cannot
        // reach objects under them.
        binding.usageWebview.removeJavascriptInterface("searchBoxJavaBridge_")
        binding.usageWebview.removeJavascriptInterface("accessibility")
        binding.usageWebview.removeJavascriptInterface("accessibilityTraversal")

        // On API 22 and above, mixed content uses compatibility mode, so some HTTP resources can
        // load inside an HTTPS page.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webSettings.blockNetworkImage = false
        // The page reaches jsBridge as the global object Usagepages.
        binding.usageWebview.addJavascriptInterface(jsBridge, "Usagepages")
        binding.usageWebview.webViewClient = UsageWebViewClient()
        binding.usageWebview.setWebChromeClient(UsageChromeClient())
    }

    /**
     * The report page is recognised by this route fragment, which buildUsageUrl always includes.
     * Error reporting, progress tracking and back handling use it to ignore other pages.
     */
    private fun isUsageUrl(url: String): Boolean {
        return url.contains("usage-report-new")
    }

    private fun isTrustedUrl(url: String): Boolean {
        val host = Uri.parse(url).host
        return host != null && host == Uri.parse(baseUrl).host
    }

    /**
     * Single switch between the WebView and the error content. It also records netError in
     * hasError, and it does nothing once the fragment is detached.
     */
    private fun showErrorState(netError: Boolean) {
        Logger.info(TAG, "errP " + netError + " - " + hasError)
        if (!isAdded) {
            return
        }

        hasError = netError

        if (hasError) {
            pageLoadSuccess = false
            showProgress(false)
            val connected =
                NetworkUtils.isConnected(ParentApplication.getInstance().applicationContext)
            hideView(binding.usageWebview)
            // Connectivity is checked again here, so the same error call shows the no-network
            // message offline and the load-error message online.
            if (!connected) {
                binding.errorText.text = resources.getString(R.string.no_net_tips)
                binding.errorImage.setImageResource(R.drawable.no_net)
            } else {
                binding.errorText.text = resources.getString(R.string.internet_data_load_error)
                binding.errorImage.setImageResource(R.drawable.member_empty_bg)
            }
            showView(binding.contentView)
        } else {
            showView(binding.usageWebview)
            hideView(binding.contentView)
        }
    }

    private fun showView(view: View?) {
        if (view != null && view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Shows serviceCenterLayout when the OTA config allows this device for the child. The tip is
     * adjusted only when the child is the OTA current child: it is hidden when the layout is
     * hidden, and shown when the layout is visible and shouldShowServiceTips agrees. Otherwise the
     * tip is left as it was.
     */
    private fun updateServiceTipVisibility(
        deviceEntity: DeviceEntity,
        currentChildId: Long,
        serviceCenterLayout: View
    ) {
        val isAllowed = OtaConfigManager.getInstance().isEntityAllowed(
            currentChildId,
            deviceEntity
        )
        if (isAllowed) {
            serviceCenterLayout.visibility = View.VISIBLE
        } else {
            serviceCenterLayout.visibility = View.GONE
        }
        if (currentChildId == OtaUserSettings.currentChildId) {
            val visibility = serviceCenterLayout.visibility
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                binding.serviceTipView.visibility = View.GONE
            } else {
                if (shouldShowServiceTips()) {
                    binding.serviceTipView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starting the animation also shows loadingView through the listener set in
     * initProgressAnimation, and cancelling it hides loadingView again.
     */
    private fun showProgress(show: Boolean) {
        Logger.info(TAG, "showProgress $show")
        if (show) {
            binding.progressAnimation.playAnimation()
            showView(binding.progressContainer)
        } else {
            hideView(binding.progressContainer)
            binding.progressAnimation.cancelAnimation()
        }
    }

    /**
     * Restricted mode always hides the tip. Otherwise the stored flag decides, defaulting to true
     * until startCallCenter writes false.
     */
    private fun shouldShowServiceTips(): Boolean {
        return if (AppConfig2.isRestricted()) {
            false
        } else {
            val getBooleanData =
                KeyValueStore.getInstance().getBoolean(KEY_SHOW_SERVICE_TIPS, true)
            getBooleanData
        }
    }

    /**
     * Applies the page's status bar state: showing it reveals the header and, if allowed, the tip,
     * and also hides the bottom bar. Hiding reverses both views and shows the bottom bar again.
     * The host activity must be a MainActivity.
     */
    private fun updateServiceBar(show: Boolean) {
        Logger.info(TAG, "sSBaB $show - $isAdded")
        if (isAdded) {
            if (show) {
                showView(binding.headerLayout)
                if (showServiceTips) {
                    showView(binding.serviceTipView)
                }
            } else {
                hideView(binding.headerLayout)
                if (showServiceTips) {
                    hideView(binding.serviceTipView)
                }
            }
            (this.activity as MainActivity).setBottomBarHidden(show)
        }
    }

    /**
     * Makes the given device current: it stores its ids, publishes it, reloads the page and
     * refreshes the monitor. Because refreshForDevice rebuilds the URL and stores the new childId,
     * the later LiveData callback sees the same child and does not reload again.
     */
    private fun switchDevice(deviceEntity: DeviceEntity) {
        val application = ParentApplication.getInstance()
        ImageLoader.loadAvatar(
            application,
            deviceEntity.photoPath,
            IdentityIconUtils.getAvatarRes(deviceEntity.sex),
            binding.titleBar.avatar
        )
        TimeUtil.saveCurrentChildId(deviceEntity.childId)
        TimeUtil.saveBidAndUid(deviceEntity.childDeviceId, deviceEntity.childId)
        DeviceRepository.getInstance().deviceEntityLiveData.postValue(deviceEntity)
        refreshForDevice(deviceEntity)
        ParentApplication.showToast(R.string.device_manage_switch)
        DeviceStateManager.getInstance().refreshMonitor()
    }

    /**
     * Reads the current child's device on IO, then decides tip visibility on the main thread.
     * Nothing changes when no device is stored for that child.
     */
    private fun initServiceCenter() {
        lifecycleScope.launch(Dispatchers.IO) {
            val deviceEntity = DeviceHelper.getDeviceByChildId(TimeUtil.currentChildId())
            if (deviceEntity != null) {
                val allowed = OtaConfigManager.getInstance().isEntityAllowed(
                    OtaUserSettings.currentChildId,
                    deviceEntity
                )
                lifecycleScope.launch(Dispatchers.Main) {
                    showServiceTipsAsync(allowed)
                }
            }
        }
    }

    /**
     * Can be called from IO, because only the view changes run inside withContext(Main). It also
     * records the result in showServiceTips for updateServiceBar.
     */
    private suspend fun showServiceTipsAsync(isAvailable: Boolean) {
        var visible = false
        if (isAvailable) {
            visible = shouldShowServiceTips()
        }
        showServiceTips = visible
        withContext(Dispatchers.Main) {
            if (showServiceTips) {
                showView(binding.serviceTipView)
            } else {
                hideView(binding.serviceTipView)
            }
        }
    }

    /**
     * Sizes the status bar spacer, then wires every LiveData and flow that feeds the title bar.
     * All observers are bound to the view lifecycle. The device monitor started here is stopped in
     * onDestroy.
     */
    private fun initTitleBar() {
        if (activity is BaseActivity) {
            val statusBarHeight = (activity as BaseActivity).getStatusBarHeight()
            topBarHeight = statusBarHeight
            // A height of 0 leaves the layout's own height in place, and the URL then uses the
            // status_bar_height dimension instead.
            if (statusBarHeight > 0) {
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                binding.statusBarLayout.layoutParams = layoutParams
            }
        }
        binding.titleBar.switchUser.imageTintList = null
        initNameAndPhoto(binding.titleBar.switchUser)
        binding.titleBar.titleClickArea.setOnClickListener { onTitleBarClick(it) }
        // Both repository observers only log the current menu tab.
        val cachedInstance = UsageWebRepository.getCachedInstance()
        cachedInstance.bannerStatusData.observe(viewLifecycleOwner) {
            onTitleCountChanged(it)
        }
        cachedInstance.dataLoadSuccessData.observe(viewLifecycleOwner) {
            onTitleFlagChanged(it)
        }
        DeviceRepository.getInstance().deviceEntityLiveData.observe(
            viewLifecycleOwner
        ) { deviceEntity: DeviceEntity? ->
            onCurrentDeviceChanged(
                deviceEntity
            )
        }
        DeviceRepository.getInstance().deviceDataLiveData.observe(
            viewLifecycleOwner
        ) { deviceDataDto: DeviceDataDto? ->
            onDeviceDataChanged(
                deviceDataDto
            )
        }
        DeviceStateManager.getInstance().startMonitor()
        observeModuleChange()
    }

    /**
     * Any change to the OTA module configuration recomputes tip visibility for the current child.
     */
    private fun observeModuleChange() {
        OtaConfigManager.getInstance().moduleChangeLiveData.observe(viewLifecycleOwner) {
            onModuleChanged()
        }
    }

    private fun onModuleChanged() {
        lifecycleScope.launch(Dispatchers.IO) {
            refreshModuleState()
        }
    }

    /**
     * Same check as initServiceCenter, but it runs directly in the caller's IO coroutine.
     */
    private suspend fun refreshModuleState() {
        val deviceEntity = DeviceHelper.getDeviceByChildId(TimeUtil.currentChildId())
        if (deviceEntity != null) {
            val allowed = OtaConfigManager.getInstance().isEntityAllowed(
                OtaUserSettings.currentChildId,
                deviceEntity
            )
            showServiceTipsAsync(allowed)
        }
    }

    /**
     * Falls back to a sex-based default avatar when there is no photo path, and to a default
     * nickname when none is set.
     */
    private fun updateTitleBar(deviceEntity: DeviceEntity) {
        val title: TextView = binding.titleBar.title
        val avatarIv = binding.titleBar.avatar
        if (!TextUtils.isEmpty(deviceEntity.photoPath)) { //  using local image first
            ImageLoader.loadAvatar(
                requireContext(),
                deviceEntity.photoPath,
                IdentityIconUtils.getAvatarRes(deviceEntity.sex), avatarIv
            )
        } else {
            avatarIv.setImageResource(IdentityIconUtils.getAvatarRes(deviceEntity.sex))
        }
        if (!TextUtils.isEmpty(deviceEntity.nickname)) {
            title.text = deviceEntity.nickname
        } else {
            title.text = ParentApplication.getInstance().getString(R.string.child_default_nickname)
        }
    }

    private fun onTitleBarClick(view: View) {
        openUsageTab()
    }

    /**
     * In restricted mode a dialog opens instead of switching tabs.
     */
    private fun openUsageTab() {
        if (AppConfig2.isRestricted()) {
            DialogUtils.showDialog(
                requireActivity()
            )
        } else {
            (this.activity as MainActivity).onAddDeviceTabClicked(CustomBottomTabWidget.MenuTab.USAGE)
        }
    }

    /**
     * An already pending timeout is kept, not restarted. The 15 seconds therefore count from the
     * first load request after the last removal.
     */
    private fun scheduleLoadTimeout() {
        if (!timeoutHandler.hasMessages(MSG_TIME_OUT)) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, 15000L)
        }
    }

    private fun removeLoadTimeout() {
        if (timeoutHandler.hasMessages(MSG_TIME_OUT)) {
            timeoutHandler.removeMessages(MSG_TIME_OUT)
        }
    }

    /**
     * Opening the call center also dismisses the tip for good, because the stored flag turns false
     * and shouldShowServiceTips returns false afterwards.
     */
    private fun startCallCenter() {
        try {
            val intent = Intent()
            intent.setClass(requireContext(), CallCenterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.error(TAG, "start call center web ", e)
        }

        binding.serviceTipView.visibility = View.GONE
        KeyValueStore.getInstance().putBoolean(KEY_SHOW_SERVICE_TIPS, false)
    }

    /**
     * Reloads only when the device belongs to a different child than the one in the current URL.
     */
    private fun onDeviceEntityChanged(deviceEntity: DeviceEntity) {
        if (deviceEntity.childId != childId) {
            refreshForDevice(deviceEntity)
        } else {
            Logger.info(TAG, " device change same!")
        }
    }

    /**
     * Recomputes tip permission for the new device, clears both stored last-success times, resets
     * the cached app list and then reloads.
     */
    private fun refreshForDevice(deviceEntity: DeviceEntity) {
        showServiceTips = (OtaConfigManager.getInstance().isEntityAllowed(
            OtaUserSettings.currentChildId,
            deviceEntity
        ) && shouldShowServiceTips())
        val keyValueStore = KeyValueStore.getInstance()
        keyValueStore.putLong("pull_app_success_last_time", 0L)
        keyValueStore.putLong("pull_web_success_last_time", 0L)
        availableAppsViewModel.resetAvailableApps()
        reloadPage()
    }

    private fun logCurrentMenuTab(status: Int?) {
        val activity = this.activity
        if (activity != null) {
            Logger.info(TAG, "currentMenuTab = " + (activity as MainActivity).currentTab)
        }
    }

    /**
     * Reports the failure with the time elapsed since the last load start and the given WebView
     * error code or HTTP status.
     */
    private fun reportLoadError(errorCode: Int) {
        Logger.info(TAG, "reportError $errorCode")
        val loadDuration = System.currentTimeMillis() - pageLoadStartTime
        StatisticsEvent.reportEvent(
            ParentApplication.getInstance(),
            "ev_open_webpage_fail",
            loadDuration,
            errorCode,
            "usage"
        )
    }

    private fun logMenuTabData(hidden: Boolean) {
        val activity = this.activity
        if (activity != null) {
            Logger.info(TAG, "handle data currentMenuTab = " + (activity as MainActivity).currentTab)
        }
    }

    /**
     * The LiveData value is only passed along. The coroutine just logs the tab.
     */
    private fun onTitleCountChanged(count: Int?) {
        lifecycleScope.launch {
            logCurrentMenuTab(count)
        }
    }

    private fun onTitleFlagChanged(success: Boolean?) {
        lifecycleScope.launch {
            if (success != null) {
                logMenuTabData(success)
            }
        }
    }

    /**
     * Null values from the LiveData are ignored. Otherwise the title bar is always refreshed, but
     * the page reloads only on a child change.
     */
    private fun onCurrentDeviceChanged(deviceEntity: DeviceEntity?) {
        Logger.info(TAG, "currentDeviceEntity")
        if (deviceEntity != null) {
            updateTitleBar(deviceEntity)
            onDeviceEntityChanged(deviceEntity)
        }
    }

    /**
     * Status is applied only for the currently selected child and never in restricted mode.
     */
    private fun onDeviceDataChanged(deviceDataDto: DeviceDataDto?) {
        Logger.info(TAG, "currentDeviceData $deviceDataDto")
        if (deviceDataDto != null) {
            val childId = deviceDataDto.childId
            val currentChildId = TimeUtil.currentChildId()
            if (childId != null && childId == currentChildId) {
                if (AppConfig2.isRestricted()) {
                    return
                }
                updateDeviceStatus(deviceDataDto)
            }
        }
    }

    /**
     * onlineStatus -2 hides both the status group and the offline tip, and -1 shows only the
     * offline tip. Any other value, including null, shows the status group with a dot and a label
     * for 0 or 1. A value other than 0 or 1 leaves the previous dot and label as they were.
     */
    private fun updateDeviceStatus(deviceDataDto: DeviceDataDto?) {
        Logger.log(this, "updateDeviceStatus deviceDataDto = " + deviceDataDto)
        if (deviceDataDto != null) {
            val status = deviceDataDto.onlineStatus
            if (status != null && status.toInt() == -2) {
                binding.titleBar.deviceStatusGroup.visibility = View.GONE
                binding.titleBar.offlineTip.visibility = View.GONE
            } else if (status != null && status.toInt() == -1) {
                binding.titleBar.deviceStatusGroup.visibility = View.GONE
                binding.titleBar.offlineTip.visibility = View.VISIBLE
            } else {
                binding.titleBar.deviceStatusGroup.visibility = View.VISIBLE
                binding.titleBar.offlineTip.visibility = View.GONE

                val status1 = deviceDataDto.onlineStatus
                if (status1 != null && status1.toInt() == 0) {
                    binding.titleBar.statusDot.background = ContextCompat.getDrawable(
                        requireContext(), R.drawable.shape_device_offline
                    )
                    binding.titleBar.statusText.text = getString(R.string.child_device_offline)
                } else if (status1 != null && status1.toInt() == 1) {
                    binding.titleBar.statusDot.background = ContextCompat.getDrawable(
                        requireContext(), R.drawable.shape_device_online
                    )
                    binding.titleBar.statusText.text = getString(R.string.child_device_online)
                }

                val electricQuantity = deviceDataDto.electricQuantity
                // For example, a battery value of 8 shows "8%", sets progress to 8 and activates
                // the bar, because the value is at most 10.
                if (electricQuantity != null) {
                    binding.titleBar.batteryText.text =
                        getString(R.string.child_device_charge, "${electricQuantity}%")
                    binding.titleBar.batteryProgress.isActivated = electricQuantity <= 10
                    //设置简化电量条
                    binding.titleBar.batteryProgress.progress = electricQuantity.toInt()
                }
            }
        }
    }

    /**
     * Called when this tab is chosen. It resumes monitoring once the view exists and restores the
     * bottom bar state the page last requested.
     */
    override fun onTabSelected() {
        Logger.log(this, "on selected")
        if (viewCreated) {
            DeviceStateManager.getInstance().resumeMonitor()
        }
        val activity = this.activity as MainActivity?
        activity!!.setBottomBarHidden(statusBarShown)
    }

    /**
     * Returns true only when the WebView went back. On the report page itself it returns false, so
     * the caller handles the back press. A null URL always goes back when history allows it.
     */
    fun goBackInWebView(): Boolean {
        if (binding.usageWebview.canGoBack()) {
            val url = binding.usageWebview.url
            val needGoBack = if (url == null) true else !isUsageUrl(url)
            Logger.info(TAG, "Usage goBack --- $needGoBack --- $url")
            if (needGoBack) {
                binding.usageWebview.goBack()
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds the URL so the current child and token are used, loads it, and then asks the page
     * to reload through script. The timeout is scheduled only when online.
     */
    private fun reloadPage() {
        UsageWebRepository.getCachedInstance().setStatusBarVisible(false)
        pageLoadStartTime = System.currentTimeMillis()
        if (NetworkUtils.isConnected(ParentApplication.getInstance().applicationContext)) {
            binding.usageWebview.loadUrl(buildUsageUrl())
            binding.usageWebview.loadUrl("javascript:window.location.reload( true )")
            scheduleLoadTimeout()
            Logger.info(TAG, "reload  ... ")
        } else {
            showErrorState(true)
            Logger.info(TAG, "reload no net ... ")
        }
    }

    /**
     * If the repository says the page already reported its status bar, the retry only swaps the
     * error view back to the WebView. Otherwise it reloads.
     */
    private fun onSpanClick(view: View) {
        Logger.info(TAG, "span click ... ")
        UsageWebRepository.getCachedInstance().getStatusBarVisible()?.let {
            val h5Load = it
            Logger.info(TAG, "h5Load = $h5Load")
            if (h5Load) {
                showErrorState(false)
                return
            }
        }
        reloadPage()
    }

    /**
     * initWebView must run before loadHomeUrl, which onCreateView calls after this method.
     */
    private fun initContent() {
        initServiceCenter()
        initRetryClick()
        initProgressAnimation()
        initWebView()
    }

    private fun initRetryClick() {
        SpannableStringBuilder().append(resources.getString(R.string.no_net_tips))
        binding.retryButton.setOnClickListener { view: View -> onSpanClick(view) }
    }

    /**
     * The listener ties loadingView to the animation's lifetime. showProgress(true) then starts
     * the spinner for the first load.
     */
    private fun initProgressAnimation() {
        binding.progressAnimation.addAnimatorListener(object : AnimationListener() {
            override fun onAnimationEnd(animation: Animator) {
                hideView(binding.loadingView)
            }

            override fun onAnimationStart(animation: Animator) {
                showView(binding.loadingView)
            }
        })
        showProgress(true)
    }

    private fun hideView(view: View?) {
        if (view != null && view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    /**
     * Keeps collecting the device list for as long as lifecycleScope is active. Each emission
     * finds the current child, skipping the emission if there is none, and updates the service
     * center visibility on the main thread.
     */
    private fun initNameAndPhoto(view: ImageView) {
        lifecycleScope.launch(Dispatchers.IO) {
            val scope = this
            DeviceHelper.deviceFlow.collect(object : FlowCollector<List<DeviceEntity>> {
                override suspend fun emit(value: List<DeviceEntity>) {
                    val current =
                        value.firstOrNull { it.childId == TimeUtil.currentChildId() } ?: return
                    scope.launch(Dispatchers.Main) {
                        updateServiceTipVisibility(current, current.childId, view)
                    }
                }
            })
        }
    }

    /**
     * Adds the title bar height, the status bar height and the bottom margin in pixels, then
     * converts the total with DisplayUtils.pxToDp. The measured status bar height is used when
     * known, and the dimension resource otherwise. For example, 144 + 72 + 24 px gives 240 px
     * before conversion.
     */
    private fun getTopBarAndStatusBarHeight(): Int {
        val res = ParentApplication.getInstance().resources
        val pxBarHeight = if (topBarHeight > 0)
            (res.getDimensionPixelSize(R.dimen.title_bar_height) + topBarHeight +
                    res.getDimensionPixelSize(R.dimen.topbar_home_page_margin_bottom_height))
        else (res.getDimensionPixelSize(R.dimen.title_bar_height) +
                res.getDimensionPixelSize(R.dimen.status_bar_height) +
                res.getDimensionPixelSize(R.dimen.topbar_home_page_margin_bottom_height))

        val dpHeight = DisplayUtils.pxToDp(ParentApplication.getInstance(), pxBarHeight)
        Logger.debug("getTopBarAndStatusBarHeight status=" + topBarHeight + " px=" + pxBarHeight + " dp=" + dpHeight)
        return dpHeight
    }

    /**
     * Also stores the childId it used. For example, it yields baseUrl + distVersion +
     * "/index.html#/usage-report-new?childId=7&token=…&bid=…&uid=…&topBannerHeight=80", where the
     * page reads the query after the hash route.
     */
    private fun buildUsageUrl(): String {
        childId = TimeUtil.currentChildId()
        val token = TimeUtil.token()
        val sb =
            StringBuilder(baseUrl).append(distVersion)
                .append("/index.html#/usage-report-new?")
                .append("childId=").append(childId)
                .append("&token=").append(token)
                .append("&bid=").append(TimeUtil.bid())
                .append("&uid=").append(TimeUtil.uid())
                .append("&topBannerHeight=").append(getTopBarAndStatusBarHeight())
        val url = sb.toString()
        // the session token is masked in the log
        Logger.info(TAG, "url  ... " + url.replace("&token=$token&", "&token=***&"))
        return url
    }

    /**
     * Handles geolocation prompts and load progress for the report page.
     */
    inner class UsageChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Geolocation is granted only to origins on the baseUrl host, and the decision is not
            // retained (the third argument is false).
            val allowed = origin != null && isTrustedUrl(origin)
            callback?.invoke(origin, allowed, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            Logger.info(TAG, "onProgressChanged $newProgress")
            // Progress is stored only for report URLs. Reaching 100 from any page hides the
            // spinner.
            if (!view?.url.isNullOrEmpty() && isUsageUrl(view!!.url!!)) {
                loadProgress = newProgress
            }
            if (newProgress >= 100) {
                showProgress(false)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            Logger.info(TAG, "onReceivedTitle $title")
        }
    }

    /**
     * Tracks page start and finish, load errors and navigation, and converts them into error
     * state, spinner state, timeout handling and statistics events.
     */
    inner class UsageWebViewClient : WebViewClient() {


        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * Acts only once progress reaches 100: it cancels the timeout, checks the title for error
         * keywords and reports a success event once per page start when no error is set.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            Logger.info(TAG, "onPageFinished... $url --- ${view?.title} --- ${view?.progress}")
            if (TextUtils.isEmpty(url)) {
                return
            }
            if (view?.progress != null && view.progress >= 100) {
                removeLoadTimeout()

                val title = view.title
                val isErrorTitle =
                    !TextUtils.isEmpty(title) && errorKeywords.any { title?.contains(it) == true }
                if (isErrorTitle) {
                    showErrorState(true)
                } else {
                    // Passing hasError back in keeps the current state, so an error that arrived
                    // earlier in this load still wins.
                    showErrorState(hasError)
                }
                showProgress(false)
                if (!hasError && !pageLoaded) {
                    val loadDuration = System.currentTimeMillis() - pageLoadStartTime
                    StatisticsEvent.reportEvent(
                        ParentApplication.getInstance(),
                        "ev_open_webpage_success",
                        loadDuration,
                        0,
                        "usage"
                    )
                    pageLoaded = true
                }
            }
            super.onPageFinished(view, url)
        }

        /**
         * Each start clears the error view, shows the spinner, arms the timeout and resets the
         * success bookkeeping.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.info(TAG, "onPageStarted...")
            pageLoadStartTime = System.currentTimeMillis()
            pageLoaded = false
            showErrorState(false)
            showProgress(true)
            scheduleLoadTimeout()
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Only reports failures; it does not switch to the error view. Errors with code -10 and
         * errors for resources outside the report URL are not reported.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Logger.info(TAG, "onReceivedError errorCode=${error?.errorCode}")
            if (error != null && error.errorCode != -10) {
                val errorCode = error.errorCode
                val url = request?.url?.toString()
                if (!url.isNullOrEmpty() && isUsageUrl(url)) {
                    reportLoadError(errorCode)
                }
            }
        }

        /**
         * Returning true blocks navigation to any host other than the baseUrl host, so only
         * same-host pages load in this WebView.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url?.toString()
            Logger.info(TAG, "shouldOverrideUrlLoading ...$url")
            if (url.isNullOrEmpty() || isTrustedUrl(url)) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            return true
        }

        /**
         * Reacts only to report URLs. Statuses 404, 500, 502 and 504 and negative statuses show
         * the error view until the page has confirmed success, and every non-null status is
         * reported.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            val statusCode = errorResponse?.statusCode
            val url = request?.url?.toString()
            Logger.info(TAG, "onReceivedHttpError statusCode=$statusCode - $url")
            if (!url.isNullOrEmpty() && isUsageUrl(url)) {
                if (statusCode == 404 || statusCode == 500 || statusCode == 502 || statusCode == 504) {
                    if (!pageLoadSuccess) {
                        showErrorState(true)
                    }
                }

                if (statusCode != null && statusCode < 0 && !pageLoadSuccess) {
                    showErrorState(true)
                }
                if (statusCode != null) {
                    reportLoadError(statusCode)
                }
            }
        }

    }

    /**
     * Receives the page's status broadcast. The first one after progress reached 100 marks the
     * page as loaded and reveals the WebView. Every one applies the status_bar_show extra,
     * defaulting to false.
     */
    inner class LocalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.info(TAG, "onReceive ac=" + intent?.action)
            if (intent != null && intent.action == ACTION_RECEIVE_WEB_STATUS) {
                Logger.info(TAG, "isPageLoadSuccess - $pageLoadSuccess")
                if (!pageLoadSuccess && loadProgress >= 100) {
                    pageLoadSuccess = true
                    showErrorState(false)
                }
                statusBarShown = intent.getBooleanExtra("status_bar_show", false)
                updateServiceBar(statusBarShown)
            }
        }
    }

    /**
     * Shows the spinner-off and error state when the 15-second timeout fires. The weak reference
     * keeps a pending message from holding the fragment after it is gone.
     */
    private class TimeoutHandler(looper: Looper, usageWebFragment: UsageWebFragment) :
        Handler(looper) {
        private val fragmentRef: WeakReference<UsageWebFragment> =
            WeakReference(usageWebFragment)

        override fun handleMessage(msg: Message) {
            val usageWebFragment = fragmentRef.get()
            if (usageWebFragment == null) {
                Logger.info(TAG, "main service exception!")
                return
            }
            if (msg.what == MSG_TIME_OUT) {
                Logger.info(TAG, "load time out!")
                usageWebFragment.showProgress(false)
                usageWebFragment.showErrorState(true)
            }
        }
    }
}
