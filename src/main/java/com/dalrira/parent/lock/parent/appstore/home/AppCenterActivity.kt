/*
 * Builds the parent's app center screen. When the network is up it starts loading ad spaces,
 * remote install apps and app information; once the view model's banner state becomes 1, it fills
 * a vlayout DelegateAdapter from three ad spaces, and on state 2 it shows a retry error layout.
 * LiveData observers on DeviceRepository and RemoteInstallManager keep the child's storage bar,
 * device name and wait-install count current. When an OTA module change arrives and the module is
 * enabled for the current child's device, a settings button appears in the title bar, with a guide
 * popup under it until that button has been clicked.
 */
package com.dalrira.parent.lock.parent.appstore.home

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.dalrira.android.widget.QKPopouWindow
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.appstore.ui.AppSearchActivity
import com.dalrira.parent.lock.parent.appstore.ui.AppStoreLimitSettingActivity
import com.dalrira.parent.lock.parent.appstore.ui.WaitInstallAppActivity
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ChildExt
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.striker.core.ad.AdLoader
import com.dalrira.parent.lock.parent.appstore.home.AppCenterViewModel
import com.dalrira.striker.core.ad.InstallerRecord
import com.dalrira.parent.lock.parent.databinding.ActivityAppCenterBinding
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DisplayUtils as ScreenUtil
import com.dalrira.parent.lock.parent.util.SizeFormatUtil
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppCenterActivity : BaseActivity() {

    /**
     * Stays null until setupRecyclerView runs; loadBanners dereferences it with !!, so the list
     * must be set up before any banner state arrives.
     */
    private var delegateAdapter: DelegateAdapter? = null

    private lateinit var binding: ActivityAppCenterBinding
    private val viewModel: AppCenterViewModel by viewModels()

    private var guidePopup: QKPopouWindow? = null
    /**
     * Reused buffer for getLocationInWindow: index 0 is the window x and index 1 is the window y.
     */
    private val anchorLocation = IntArray(2)

    /**
     * Lives only as long as this activity instance; the persisted RIGHT_BTN_CLICKED flag is what
     * stops the guide on later visits.
     */
    private var guideShown = false

    /**
     * Kept so the next module change can remove the listener it registered before adding a new
     * one.
     */
    private var guideLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppCenterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setCustomTitle(getString(R.string.app_center))

        // setupRecyclerView must come before initData, because the banner observer can call
        // loadBanners, which needs delegateAdapter.
        initView()
        setupRecyclerView()
        initData()
    }

    private fun setupRecyclerView() {
        // Caps recycled views per view type: type 3 keeps up to 20 and types 1 and 4–7 keep up to
        // 10; any other type keeps RecyclerView's default limit.
        val pool = RecyclerView.RecycledViewPool()
        binding.recyclerView.setRecycledViewPool(pool)
        pool.setMaxRecycledViews(3, 20)
        pool.setMaxRecycledViews(1, 10)
        pool.setMaxRecycledViews(4, 10)
        pool.setMaxRecycledViews(5, 10)
        pool.setMaxRecycledViews(6, 10)
        pool.setMaxRecycledViews(7, 10)
        val layoutManager = VirtualLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager, true)
        binding.recyclerView.adapter = (delegateAdapter)
    }

    fun initData() {
        val installManager = RemoteInstallManager.getInstance()
        installManager.checkIfAllSent()
        installManager.clearButtons()

        loadData()

        // These observers are registered after loadData starts. LiveData hands an observer its
        // latest value when it becomes active, so a state set before this point still reaches the
        // handler.
        viewModel.getBannerState().observe(this, ::onBannerStateChanged)
        installManager.refreshLiveData.observe(this, ::onRemoteInstallDataChanged)
        installManager.updateLiveData.observe(this, ::onRemoteInstallDataReverted)
    }

    /**
     * State 1 hides the spinner and builds the list, and state 2 shows the offline layout. Any
     * other value, including null, is only logged.
     */
    private fun onBannerStateChanged(state: Int?) {
        Logger.info(TAG, "initData: banner state=$state")
        when(state) {
            1 -> {
                hideView(binding.loading.bindLoading)
                loadBanners()
            }
            2 -> showNoNetwork()
        }
    }

    private fun onRemoteInstallDataChanged(state: Boolean?) {
        Logger.info(TAG, "RemoteInstallManager dataChange: state=$state")
    }

    /**
     * Reloads the remote app list and redraws every sub-adapter in the list.
     */
    private fun onRemoteInstallDataReverted(state: Boolean?) {
        Logger.info(TAG, "RemoteInstallManager dataRevertChange")
        val manager = RemoteInstallManager.getInstance()
        manager.loadRemoteApps()
        delegateAdapter?.notifyDataSetChanged()
    }

    /**
     * The banner list is not built here; it is built later, when the view model's banner state
     * becomes 1.
     */
    private fun loadData() {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.getInstance().applicationContext)) {
            showView(binding.loading.bindLoading)
            showView(binding.loading.bindProgressTips)
            viewModel.loadAdSpaces(this)
            RemoteInstallManager.getInstance().loadRemoteApps()
            RemoteDataRepository.getInstance().pullAppInformationData(false)
        } else {
            showNoNetwork()
        }
    }

    /**
     * Expects at least three ad spaces: index 0 is the installer section, and indices 1 and 2 are
     * loaded as ads. A null list leaves the screen unchanged.
     */
    private fun loadBanners() {
        val adSpaces = viewModel.getAdSpaces()
        if (adSpaces == null) {
            return
        }
        // Clearing first keeps repeated state-1 emissions, such as after a retry, from stacking
        // duplicate sections.
        delegateAdapter?.clear()
        hideView(binding.errorLayout)

        val adApp = adSpaces[0]
        // When createAdapter returns null, no installer section is added and the ad sections still
        // load.
        InstallerRecord.getInstance().createAdapter(this@AppCenterActivity, adApp)?.also {
            delegateAdapter?.addAdapter(it)
        }

        val adBanner = adSpaces[1]
        AdLoader.getInstance().loadAd(this, 1, delegateAdapter!!, adBanner)

        val adTopBanner = adSpaces[2]
        AdLoader.getInstance().loadAd(this, 2, delegateAdapter!!, adTopBanner)
    }

    private fun showNoNetwork() {
        hideView(binding.loading.bindLoading)
        showView(binding.errorLayout)
        binding.errorIcon.setImageResource(R.drawable.no_net)
        binding.errorText.text = getText(R.string.appstore_search_no_net)
        // Each call installs a new click listener, which replaces the previous one.
        showView(binding.retry)
        binding.retry.setOnClickListener { view ->
            retryLoad(view)
        }
    }

    /**
     * A retry repeats the whole load with its network check, so still being offline shows this
     * error again.
     */
    private fun retryLoad(view: View) {
        loadData()
    }

    fun initView() {
        binding.waitInstallLayout.setOnClickListener { openWaitInstallList(it) }
        binding.searchLayout.setOnClickListener { openAppSearch(it) }
        DeviceRepository.getInstance().let {
            it.childExtLiveData.observe(this, ::updateStorageUsage)
            it.deviceEntityLiveData.observe(this, ::updateDeviceName)
        }
        RemoteInstallManager.getInstance().remoteAppsLiveData.observe(this, ::updateWaitCount)
        observeModuleChange()
    }

    /**
     * A null list leaves the count unchanged, and an empty list shows "0". Otherwise only apps
     * with status 1 are counted; for example, five apps with two at status 1 show "2".
     */
    private fun updateWaitCount(remoteApps: List<RemoteInstallApp>?) {
        remoteApps?.let { allApp ->
            val sendApps: List<RemoteInstallApp>? = if (!allApp.isNullOrEmpty()) {
                RemoteInstallManager.getInstance().filterByStatus(allApp, 1)
            } else {
                null
            }
            if (sendApps.isNullOrEmpty()) {
                binding.waitInstallCount.text = "0"
            } else {
                binding.waitInstallCount.text = sendApps.size.toString()
            }
            Logger.info(TAG, "waitList $allApp")
        }
    }


    /**
     * A null entity leaves the displayed name unchanged.
     */
    private fun updateDeviceName(devices: DeviceEntity?) {
        devices?.let {
            binding.storageInfo.deviceName.text = it.nickname
            RemoteInstallManager.getInstance().storageSize = it.nickname
        }
    }

    /**
     * Returns early on null data, negative free RAM, or a total of zero or less; the last check
     * prevents division by zero. Example: total 8192 and free 2048 give used 6144, and 100 * 6144
     * / 8192 = 75. Multiplying before the integer division keeps precision, and the result is
     * truncated.
     */
    private fun updateStorageUsage(childExt: ChildExt?) {
        if (childExt == null) {
            return
        }

        val freeRam = childExt.freeRam!!
        if (freeRam < 0) {
            return
        }
        val totalRam = childExt.totalRam!!
        if (totalRam <= 0L) {
            return
        }

        val usedRam = totalRam - freeRam
        val percent = 100 * usedRam / totalRam
        val totalSize = SizeFormatUtil.formatSize(1024F, totalRam)
        val freeSize = SizeFormatUtil.formatSize(1024F, freeRam)
        val content = resources.getString(R.string.appstore_child_storage, freeSize, totalSize)
        Logger.info(TAG, "$content, $percent")
        binding.storageInfo.storageLayout.visibility = (View.VISIBLE)
        binding.storageInfo.storageText.text = (content)
        binding.storageInfo.storageProgress.progress = (percent.toInt())
        binding.storageInfo.storagePercent.text = ("$percent%")
        RemoteInstallManager.getInstance().setStorageSpace(childExt.totalRam, childExt.freeRam)
    }

    private fun openAppSearch(view: View) {
        // isFastClick drops rapid repeat taps, so a double tap does not open two search screens.
        if (ClickUtils.isFastClick()) {
            return
        }
        val intent = Intent()
        intent.setClass(this, AppSearchActivity::class.java)
        startActivity(intent)
    }

    private fun openWaitInstallList(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val intent = Intent()
        intent.setClass(this, WaitInstallAppActivity::class.java)
        startActivity(intent)
    }

    private fun observeModuleChange() {
        OtaConfigManager.getInstance().getModuleChangeData().observe(this, Observer { enableState ->
            onModuleChanged(enableState)
        })
    }

    /**
     * The lookup runs on the IO dispatcher and the UI change on Main. Whether to show the module
     * is decided by isModuleEnabled, not by the emitted flag. If no device matches the current
     * child, nothing changes.
     */
    private fun onModuleChanged(moduleEnabled: Boolean?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val deviceEntity = DeviceHelper.getDeviceByChildId(
                TimeUtil.getCurrentChildId()
            )
            if (deviceEntity != null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    showModuleIfAllowed(deviceEntity, OtaUserSettings.getModuleId())
                }
            }
        }
    }

    private fun showModuleIfAllowed(deviceEntity: DeviceEntity, moduleId: Long) {
        // When the module is disabled, this only logs; a button already set by an earlier change
        // stays in place.
        if (OtaConfigManager.getInstance().isModuleEnabled(moduleId, deviceEntity)) {
            Logger.info(TAG, "showModuleOrNot, moduleId=$moduleId, show")
            setRightButtonIcon(R.drawable.ic_appstore_setting) { view ->
                openLimitSettings(view)
            }
            // This listener runs on every layout pass. Each module change replaces the previous
            // one. showGuidePopupIfNeeded therefore depends on guideShown and the
            // stored flag to keep the popup from reappearing.
            rightButtonIcon?.let { iconView ->
                guideLayoutListener?.let { iconView.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
                val listener = ViewTreeObserver.OnGlobalLayoutListener { showGuidePopupIfNeeded() }
                guideLayoutListener = listener
                iconView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
            }

        } else {
            Logger.info(TAG, "showModuleOrNot, moduleId=$moduleId, not show")
        }
    }

    private fun showGuidePopupIfNeeded() {
        // rightButtonIcon is non-null here, because this is only reached from a layout listener
        // attached to that icon.
        if (!guideShown && !isRightBtnClicked()) {
            showGuidePopup(rightButtonIcon!!)
        }
    }

    private fun openLimitSettings(view: View) {
        try {
            // In special mode the clicked flag is never saved, so a new instance of this screen
            // shows the guide again.
            if (!AppConfig2.isSpecialMode() && !isRightBtnClicked()) {
                saveRightBtnClicked(true)
            }

            // Dismisses the guide before leaving, so it does not stay over the title bar.
            guidePopup?.let { popup ->
                if (popup.isShowing) {
                    popup.dismiss()
                }
            }

            val intent = Intent()
            intent.setClass(this, AppStoreLimitSettingActivity::class.java)
            startActivity(intent)

        } catch (e: Exception) {
            Logger.error(TAG, "start instructions, e=", e)
        }
    }

    /**
     * Backed by KeyValueStore, so the answer persists across launches until saveRightBtnClicked
     * changes it.
     */
    private fun isRightBtnClicked(): Boolean {
        return KeyValueStore.getInstance().getBoolean(RIGHT_BTN_CLICKED, false)
    }

    private fun saveRightBtnClicked(value: Boolean) {
        KeyValueStore.getInstance().putBoolean(RIGHT_BTN_CLICKED, value)
    }

    private fun showGuidePopup(iconView: View) {
        // Created lazily and reused; returning while it is showing stops every layout pass from
        // re-showing it.
        if (guidePopup == null) {
            guidePopup = QKPopouWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        if (guidePopup!!.isShowing) {
            return
        }

        val guideView = LayoutInflater.from(this).inflate(R.layout.layout_title_bar_right_btn_pop, null)
        guideView.findViewById<TextView>(R.id.pop_text).setText(R.string.app_store_pop_guide_text)

        iconView.getLocationInWindow(anchorLocation)
        val screenWidth = ScreenUtil.getScreenWidth(this)

        val rtl = this.isRtl(resources)
        // x is the offset from the edge that gravity names. In RTL it is the icon's left position
        // measured from the left edge. In LTR it is measured from the right edge: with a screen
        // width of 1080 and an icon at x 960 with width 96, x = 1080 − 1056 = 24, which lines the
        // popup's right edge up with the icon's.
        val x = if (rtl) {
            anchorLocation[0]
        } else {
            screenWidth - (anchorLocation[0] + iconView.measuredWidth)
        }
        val gravity = if (rtl) {
            Gravity.TOP or Gravity.LEFT
        } else {
            Gravity.TOP or Gravity.RIGHT
        }
        // Puts the popup's top edge directly under the icon.
        val y = anchorLocation[1] + iconView.measuredHeight

        guidePopup!!.setContentView(guideView)
        guidePopup!!.setOutsideTouchable(false)
        guidePopup!!.showAtLocation(iconView, gravity, x, y)

        // Set only after a successful show, so later layout passes return early in
        // showGuidePopupIfNeeded.
        guideShown = true
    }

    fun isRtl(res: Resources): Boolean {
        val config = res.configuration
        // True only when the resources' configuration reports a right-to-left layout direction.
        return config.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    private fun showView(gone: View) {
        // Launching on Dispatchers.Main posts the change instead of applying it at once. The job
        // is cancelled when the activity's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            gone.visibility = (View.VISIBLE)
        }
    }

    private fun hideView(gone: View) {
        lifecycleScope.launch(Dispatchers.Main) {
            gone.visibility = (View.GONE)
        }
    }

    companion object {
        private const val TAG = "AppCenterActivity"
        /**
         * Preference key for the persisted "settings button was clicked" flag.
         */
        private const val RIGHT_BTN_CLICKED = "right_btn_clicked"
    }

}
