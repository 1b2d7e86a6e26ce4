/*
 * Shows a detail page for one app passed in through the intent, loads its details through the view
 * model and lets the user request a remote install. onCreate inflates the binding, sets up the
 * horizontal screenshot list and click listeners, reads the AppInfo extra, then observes
 * resultLiveData and calls loadDetails. Each result code from the view model goes to
 * onDetailsResult, which switches between the loading, content and failure views and fills the
 * fields from viewModel.detailInfo. The appInfo field is set by handleIntent and read by
 * loadDetails, onDetailsResult and install; while it is null, no detail request or install is
 * made.
 */
package com.dalrira.parent.lock.parent.appstore.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appdetail.AppDescriptionViewModel
import com.dalrira.parent.lock.parent.appdetail.ScreenshotAdapter
import com.dalrira.parent.lock.parent.appdetail.ScreenshotSpaceDecoration as SpaceItemDecoration
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.ActivityAppDescriptionBinding
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo

class AppDescriptionActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: AppDescriptionViewModel by viewModels()

    private var screenshotAdapter: ScreenshotAdapter? = null
    private var appInfo: AppInfo? = null

    private lateinit var binding: ActivityAppDescriptionBinding

    companion object {
        /**
         * Stores the AppInfo as a Parcelable extra under "pkg_name", the key handleIntent reads
         * back. NEW_TASK allows the call from a Context that is not an activity.
         */
        fun start(context: Context, pkg: AppInfo) {
            val intent = Intent(context, AppDescriptionActivity::class.java)
            intent.putExtra("pkg_name", pkg)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Result 1 fills the page. Results 2 and 3 both hide the loading view and show the failure
     * view. Null or any other value changes nothing. For result 1, if detailInfo is null, the
     * content view stays hidden and the loading view stays visible.
     */
    private fun onDetailsResult(result: Int?) {
        Logger.d("AppDescriptionActivity", "getDetails, result = $result")
        when(result) {
            1 -> { // details loaded
                val detailsInfo = viewModel.detailInfo
                if (detailsInfo != null) {
                    binding.contentView.visibility = View.VISIBLE
                    binding.includeLoading.root.visibility = View.GONE
                    binding.failedView.visibility = View.GONE
                    Glide.with(this).load(detailsInfo.icon_url).into(binding.iconImage)
                    binding.nameText.text = detailsInfo.app_name
                    binding.shortDescText.text = detailsInfo.short_desc
                    binding.sizeText.text = DisplayUtils.formatSize(detailsInfo.size.toLong())
                    binding.downloadText.text = "${DisplayUtils.formatCount(detailsInfo.download_times.toLong())}次下载"
                    binding.versionText.text = "版本号: ${detailsInfo.version_name}"
                    binding.descriptionText.text = detailsInfo.description
                    // The publish time is multiplied by 1000 before formatting, so 1,600,000,000
                    // reaches formatTime as 1,600,000,000,000. The Long literal makes the
                    // multiplication happen in Long.
                    binding.timeText.text = "更新时间: ${DateTimeUtil.formatTime(detailsInfo.apk_publish_time * 1000L)}"
                    binding.authorText.text = "开发者: ${detailsInfo.author}"
                    val adapter = screenshotAdapter
                    val imgList = detailsInfo.screenshots
                    // Screenshots are replaced only when a non-empty list arrives. A null or empty
                    // list keeps whatever the adapter already holds.
                    if (adapter != null && imgList != null && imgList.isNotEmpty()) {
                        adapter.updateData(imgList)
                        adapter.notifyDataSetChanged()
                    }
                    appInfo?.let {
                        // Status 1 (waiting) and status 2 (installed) make the button
                        // non-clickable with a gray-stroke background. Any other status leaves the
                        // button as the layout defines it.
                        when(RemoteInstallManager.getInstance().getInstallStatus(it)) {
                            1 -> { //等待安装
                                binding.actionButton.isClickable = false
                                binding.actionButton.setTextColor(Color.parseColor("#45C98E"))
                                binding.actionButton.text = getString(R.string.app_wait_install)
                                binding.actionButton.background = getDrawable(R.drawable.common_gray_stroke_selector)
                            }
                            2 -> { //已安装
                                binding.actionButton.isClickable = false
                                binding.actionButton.setTextColor(Color.parseColor("#171717"))
                                binding.actionButton.text = getString(R.string.app_has_install)
                                binding.actionButton.background = getDrawable(R.drawable.common_gray_stroke_selector)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            3 -> { // loading failed
                binding.includeLoading.root.visibility = View.GONE
                binding.failedView.visibility = View.VISIBLE
            }
            2 -> { // loading failed
                binding.includeLoading.root.visibility = View.GONE
                binding.failedView.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    /**
     * Gives the action button the same non-clickable waiting look as install status 1 in
     * onDetailsResult, whatever flag is passed. RemoteInstallManager.installApp calls it back.
     */
    private fun showWaitInstall(installing: Boolean) {
        binding.actionButton.isClickable = false
        binding.actionButton.setTextColor(Color.parseColor("#45C98E"))
        binding.actionButton.text = getString(R.string.app_wait_install)
        binding.actionButton.background = getDrawable(R.drawable.common_gray_stroke_selector)
    }

    /**
     * A null intent keeps the current appInfo. A non-null one overwrites it, with null if the
     * extra is absent. Only the field changes, so the details are not reloaded here.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            appInfo = intent.getParcelableExtra("pkg_name")
            Logger.d("AppDescriptionActivity", "handleIntent : $appInfo")
        }
    }

    /**
     * When offline, this shows the offline view and returns before touching the loading view or
     * the view model. When online, it shows the loading view and requests details for appInfo's
     * package. The outcome comes back through resultLiveData to onDetailsResult.
     */
    private fun loadDetails() {
        if (!NetworkUtils.isNetworkAvailable(this@AppDescriptionActivity)) {
            Logger.w("AppDescriptionActivity", "network is offline")
            binding.offlineView.visibility = View.VISIBLE
            return
        }
        binding.offlineView.visibility = View.GONE

        binding.includeLoading.root.visibility = View.VISIBLE
        binding.includeLoading.loadingBar.visibility = View.VISIBLE

        appInfo?.let {
            viewModel.loadDetail(this, it.pkg_name, "S-220302162715")
        }
    }

    private fun initData() {
        // The observer is registered before the first request so that request's result reaches
        // onDetailsResult. The observer is bound to this activity's lifecycle.
        viewModel.resultLiveData.observe(this, this::onDetailsResult)
        loadDetails()
    }

    private fun initView() {
        setCustomTitle("")
        // The adapter is kept in a field so onDetailsResult can feed it screenshots and onDestroy
        // can release it.
        screenshotAdapter = ScreenshotAdapter(this, true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.screenshotList.layoutManager = layoutManager
        binding.screenshotList.adapter = screenshotAdapter
        binding.screenshotList.addItemDecoration(SpaceItemDecoration(
            resources.getDimensionPixelSize(R.dimen.app_des_screenshot_item_space)))
        // The content stays hidden until result 1 with non-null details makes it visible.
        binding.contentView.visibility = View.GONE
        binding.addButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    /**
     * Only the add_btn and net_refresh_btn ids trigger an action. Any other id, or a null view,
     * does nothing.
     */
    override fun onClick(view: View?) {
        view?.let {
            when(it.id) {
                R.id.add_btn -> install()
                R.id.net_refresh_btn -> loadDetails()
                else -> { /* nothing to handle */ }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppDescriptionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // initView runs first because loadDetails and onDetailsResult use the binding and the
        // adapter. handleIntent runs before initData so appInfo is set when loadDetails sends the
        // request.
        initView()
        handleIntent(intent)
        initData()
    }

    override fun onDestroy() {
        // The adapter is released before the superclass teardown.
        screenshotAdapter?.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent only replaces appInfo. The page keeps showing the earlier details until
        // loadDetails runs again.
        handleIntent(intent)
    }

    private fun install() {
        // When AppConfig2.isRestricted() returns true, a tip dialog is shown instead and no
        // install request is sent.
        if (AppConfig2.isRestricted()) {
            DialogUtils.showYanshiTips(this)
            return
        }

        appInfo?.let {
            // showWaitInstall is passed as the callback that switches the button to its waiting
            // state.
            RemoteInstallManager.getInstance().installApp(this, it,  this::showWaitInstall)
        }
    }
}
