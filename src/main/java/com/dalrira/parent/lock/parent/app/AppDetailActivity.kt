/*
 * Shows a detail page for the package name passed in the "pkg_name" extra. onCreate builds the
 * views in initView, reads the package and its system-app flags in handleIntent, then initData
 * subscribes to viewModel.detailState and calls loadData. loadData stops with the offline or
 * system-app layout, or shows the loading layout and asks the view model for details. Each state
 * code the view model emits reaches onDetailsLoaded: 1 fills the content from getAppInfo, while 2
 * or 3 swaps the loading layout for the error layout. The refresh button runs loadData again.
 */
package com.dalrira.parent.lock.parent.app

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.appdetail.AppDetailViewModel
import com.dalrira.parent.lock.parent.appdetail.ScreenshotAdapter
import com.dalrira.parent.lock.parent.appdetail.ScreenshotSpaceDecoration
import com.dalrira.parent.lock.parent.databinding.AppDetailBinding

class AppDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * The extra key here must match the one handleIntent reads, or pkgName ends up null.
         */
        fun start(act: Activity, pkg: String) {
            val intent = Intent(act, AppDetailActivity::class.java)
            intent.putExtra("pkg_name", pkg)
            act.startActivity(intent)
        }
    }

    private lateinit var binding : AppDetailBinding
    private var screenshotAdapter: ScreenshotAdapter? = null
    private var pkgName: String ?= null
    private var isSystemApp: Boolean = false
    private var isVirtualSystem : Boolean = false
    private val viewModel: AppDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // initView must run first because loadData and onDetailsLoaded use the layouts and the
        // screenshot adapter it creates. handleIntent must run before initData so that pkgName is
        // set when loading starts.
        initView()
        handleIntent(intent)
        initData()
    }

    override fun onDestroy() {
        // The adapter is cleared while the activity is still alive, before the base class tears
        // down.
        screenshotAdapter?.let { it.clear() }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only pkgName and its system-app flags are replaced here; nothing is reloaded until loadData
     * runs again, for example
     * from the refresh button.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let {
            pkgName = it.getStringExtra("pkg_name")
            val sysPkgs = resources.getStringArray(R.array.sys_app_pkg_array)
            // This is true only when pkgName is listed in the resource array; a null pkgName never
            // matches.
            isSystemApp = sysPkgs.isNotEmpty() && sysPkgs.contains(pkgName)
            // TextUtils.equals accepts null, so a missing extra simply gives false.
            isVirtualSystem = TextUtils.equals(pkgName, "virtual.com.qiku.android.system")
            Logger.info("AppDetailActivity", "handleIntent : $pkgName")
        }
    }

    fun initData() {
        // The flags are recomputed from the pkgName that handleIntent stored, so both methods
        // agree for the launch intent.
        val sysPkgs = this.resources.getStringArray(R.array.sys_app_pkg_array)
        isSystemApp = sysPkgs.isNotEmpty() && sysPkgs.contains(pkgName)
        isVirtualSystem = android.text.TextUtils.equals(pkgName, "virtual.com.qiku.android.system")
        // The observer is bound to this activity's lifecycle, and every emitted state code goes to
        // onDetailsLoaded.
        viewModel.detailState.observe(this, Observer<Int> { res ->
            onDetailsLoaded(res)
        })
        loadData()
    }

    private fun onDetailsLoaded(integer: Int?) {
        Logger.info("AppDetailActivity", "getDetails, result = $integer")
        // A null state is ignored and the views stay as they are.
        if (integer == null) {
            return
        }
        val result = integer
        // 1: details loaded; 2 or 3: loading failed
        when(result) {
            1 -> {
                val detailEntity = viewModel.getAppInfo()
                // If state 1 arrives but getAppInfo returns null, nothing changes and the loading
                // layout stays visible.
                if (detailEntity != null) {
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.loadErrorLayout.visibility = View.GONE
                    // Glide loads the icon asynchronously into the view and ties the request to
                    // this activity.
                    val rb: RequestBuilder<Drawable> = Glide.with(this).load(detailEntity.icon_url)
                    rb.into(binding.appIcon)
                    binding.appName.text = detailEntity.app_name
                    binding.appShortDesc.text = detailEntity.short_desc
                    // For example, type "soft" becomes an empty string, so appType is hidden
                    // below. "game" gets a Chinese label, and any other value is shown unchanged.
                    val type = localizeType(detailEntity.type)
                    val category = localizeType(detailEntity.category)
                    if (!android.text.TextUtils.isEmpty(type)) {
                        binding.appType.setText(type)
                    } else {
                        binding.appType.visibility = View.GONE
                    }
                    if (!android.text.TextUtils.isEmpty(category)) {
                        binding.appCategory.text = category
                    } else {
                        binding.appCategory.visibility = View.GONE
                    }
                    binding.appVersion.text = "版本V" + detailEntity.version_name
                    binding.appDescription.text = detailEntity.description
                    val adapter = screenshotAdapter
                    val screenshots = detailEntity.screenshots
                    // Screenshots are pushed only when the adapter exists and the list is
                    // non-empty; otherwise the adapter keeps whatever data it already had.
                    if (adapter != null && screenshots != null && !screenshots.isEmpty()) {
                        adapter.setData(screenshots)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Both failure codes hide the loading layout and show the error layout, leaving the
            // content layout as it was.
            3, 2 -> {
                binding.loadingLayout.root.visibility = View.GONE
                binding.loadErrorLayout.visibility = View.VISIBLE
            }

            else -> { }
        }
    }

    /**
     * 将英文型转中文
     */
    private fun localizeType(type: String): String {
        // Any input other than the two known values is returned unchanged.
        var typeStr: String = type
        if (type.equals("soft")) {
            typeStr = ""
        } else if (type.equals("game")) {
            typeStr = "游戏"
        }
        return typeStr
    }


    fun initView() {
        val title = getResources().getString(R.string.app_detail_introduce)
        setCustomTitle(title)
        // The adapter is created here so it exists before any result can reach onDetailsLoaded.
        screenshotAdapter = ScreenshotAdapter(this, false)
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.screenshotList.setLayoutManager(manager)
        binding.screenshotList.setAdapter(screenshotAdapter)
        binding.screenshotList.addItemDecoration(ScreenshotSpaceDecoration(resources.getDimensionPixelSize(R.dimen.app_screenshot_item_space)))
        // The content stays hidden until state 1 delivers details.
        binding.contentLayout.visibility = View.GONE
        // Clicks are routed to this activity's onClick, which reloads.
        binding.netRefreshBtn.setOnClickListener(this)
    }

    private fun loadData() {
        // The offline check comes first. It shows the offline layout and returns before the
        // loading layout is touched.
        if (!NetworkUtils.isConnected(this)) {
            Logger.warn("AppDetailActivity", "network is offline")
            binding.netOfflineLayout.visibility = View.VISIBLE
            return
        }
        // System apps are never requested from the view model. The virtual system package also
        // gets its own description text.
        if (isSystemApp) {
            Logger.warn("AppDetailActivity", "app is sys.")
            binding.sysAppLayout.visibility = View.VISIBLE
            if (isVirtualSystem) {
                binding.sysAppDesc.setText(resources.getString(R.string.sys_base_des))
            }
            return
        }
        // On a retry that reaches this point, the offline layout shown by an earlier attempt is
        // hidden.
        binding.netOfflineLayout.visibility = View.GONE
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.loadingLayout.loadingProgress.visibility = View.VISIBLE
        val pn = pkgName
        // With no pkgName, the loading layout stays visible and no request is made.
        if (pn != null) {
            viewModel.loadDetail(this, pn)
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Only the refresh button is handled; any other view id is ignored.
            when (view.id) {
                R.id.net_refresh_btn -> {
                    loadData()
                }
            }
        }
    }
}
