/*
 * Shows the apps queued for remote install in two sections, pending (status 1) and installed
 * (status 2), plus loading, empty and no-network states. onCreate inflates the binding, gets
 * WaitInstallViewModel and calls loadData, which starts a query and subscribes to waitApps and
 * revertResult. Each new revert outcome becomes a Message posted one second later to RevertHandler
 * on the main thread. The handler then re-queries the list and shows a toast only while the app is
 * in the foreground. The retry button in the no-network state runs loadData again.
 */
package com.dalrira.parent.lock.parent.appstore.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.appstore.widget.InstallAppListView
import com.dalrira.parent.lock.parent.databinding.ActivityWaitInstallAppBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WaitInstallAppActivity : BaseActivity() {
    lateinit var binding: ActivityWaitInstallAppBinding
    lateinit var viewModel: WaitInstallViewModel

    /**
     * Runs on the main looper. On REVERT_INSTALL_MSG it reloads the list, calls notifyUpdated and
     * shows a success toast with msg.obj as the app name. On LIMIT_SWITCH_FAIL_MSG it reloads and
     * shows a failure toast. Any other what value is ignored.
     */
    inner class RevertHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Logger.log("revert install handler, handleMessage")
            if (msg.what == REVERT_INSTALL_MSG) {
                viewModel.queryApps(::onRevertNetCheck)
                RemoteInstallManager.getInstance().notifyUpdated()
                val parATM = ParentApplication
                if (!parATM.isInBackground()) {
                    val toastStr = this@WaitInstallAppActivity.getString(R.string.app_store_wait_install_toast_success, msg.obj)
                    parATM.showToast(toastStr)
                }
            } else if (msg.what == LIMIT_SWITCH_FAIL_MSG) {
                viewModel.queryApps(::onLimitNetCheck)
                val parATM = ParentApplication
                if (!parATM.isInBackground()) {
                    parATM.showToast(com.dalrira.parent.lock.parent.R.string.app_store_limit_switch_toast_fail)
                }
            }
        }
    }

    /**
     * Created with the activity and bound to the main looper, so loadData can post delayed
     * messages to it at any time.
     */
    private val handler = RevertHandler()

    private fun onRevertNetCheck(hasNet: Boolean) {
        if (!hasNet) {
            showNoNetwork()
        }
    }

    private fun onLimitNetCheck(hasNet: Boolean) {
        if (!hasNet) {
            showNoNetwork()
        }
    }

    /**
     * Callback for the load started by loadData. Unlike the two callbacks above, it always hides
     * the loading overlay, whether or not there is a network.
     */
    private fun handleNetCheckResult(hasNet: Boolean) {
        if (!hasNet) {
            showNoNetwork()
        }
        showLoadingProgress(false)
    }

    /**
     * A null or empty list hides both sections and shows the empty state. Otherwise each section
     * gets a fresh InstallAppListView for its matching apps, or is cleared and hidden when none
     * match. For example, statuses [1, 1, 2] give two pending rows and one installed row.
     */
    private fun onWaitAppsLoaded(apps: List<RemoteInstallApp>?) {
        if (apps.isNullOrEmpty()) {
            binding.waitListView.visibility = View.GONE
            binding.installedListView.visibility = View.GONE
            showEmptyState()
        } else {
            binding.emptyLayout.visibility = View.GONE
            // 待安装
            val waitApps = viewModel.filterAppsByStatus(apps, 1)
            Logger.log("queryWaitApps, waitApp.size=${waitApps?.size}")
            if (waitApps != null) {
                if (waitApps.size > 0) {
                    val adapter = InstallAppListView()
                    adapter.setViewModel(viewModel)
                    adapter.attach(binding.waitListView)
                    adapter.setData(1, waitApps)
                    binding.waitListView.visibility = View.VISIBLE
                } else {
                    binding.waitListView.removeAllViews()
                    binding.waitListView.visibility = View.GONE
                }
            }

            // 已安装
            val installedApps = viewModel.filterAppsByStatus(apps, 2)
            Logger.log("queryWaitApps, hasInstallApps.size=${installedApps?.size}")
            if (installedApps != null) {
                if (installedApps.size > 0) {
                    val adapter = InstallAppListView()
                    adapter.setViewModel(viewModel)
                    adapter.attach(binding.installedListView)
                    adapter.setData(2, installedApps)
                    binding.installedListView.visibility = View.VISIBLE
                } else {
                    binding.installedListView.removeAllViews()
                    binding.installedListView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Can run more than once, from onCreate and from retry. Removing observers before observing
     * again keeps one observer per LiveData, so a single result never fires the handler twice.
     */
    private fun loadData() {
        showLoadingProgress(true)

        viewModel.queryApps(::handleNetCheckResult)
        viewModel.waitApps.removeObservers(this)
        viewModel.waitApps.observe(this, ::onWaitAppsLoaded)
        viewModel.revertResult.removeObservers(this)
        // LiveData replays its current value to a new observer. Keeping that value lets the
        // identity check skip it. For example, after a revert posted Pair(true, "X"), a retry
        // would otherwise receive the same Pair at once and repeat the toast.
        val handledResult = viewModel.revertResult.value
        viewModel.revertResult.observe(this) { result ->
            if (result === handledResult) return@observe
            // Success sends REVERT_INSTALL_MSG carrying the app name. Failure sends
            // LIMIT_SWITCH_FAIL_MSG with no payload. Both wait DELAY_MSG.
            val (success, appName) = result
            if (success) {
                val msg = Message.obtain()
                msg.what = REVERT_INSTALL_MSG
                msg.obj = appName
                handler.sendMessageDelayed(msg, DELAY_MSG)
                Logger.log("revertInstallApp, send REVERT_INSTALL_MSG")
            } else {
                val msg = Message.obtain()
                msg.what = LIMIT_SWITCH_FAIL_MSG
                handler.sendEmptyMessageDelayed(msg.what, DELAY_MSG)
            }
        }
    }

    /**
     * The view model may call the consumer after loading on a background coroutine. Launching on
     * Main in lifecycleScope makes the view changes run on the UI thread, and they are dropped
     * once the activity is destroyed.
     */
    private fun showLoadingProgress(show : Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (show) {
                binding.loadingLayout.progressLayout.visibility = View.VISIBLE
                binding.loadingLayout.loadingText.visibility = View.VISIBLE
                binding.loadingLayout.loadingText.text = getString(R.string.loading_in_update_data)
            } else {
                binding.loadingLayout.progressLayout.visibility = View.GONE
            }
        }
    }

    private fun showEmptyState() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.emptyImage.setImageResource(R.drawable.available_app_empty)
        binding.emptyText.setText(getString(R.string.app_empty))
        binding.retryButton.visibility = View.GONE
    }

    private fun showNoNetwork() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.emptyImage.setImageResource(R.drawable.no_net)
        binding.emptyText.setText(getText(R.string.appstore_search_no_net))
        binding.retryButton.visibility = View.VISIBLE
        // Retry re-enters loadData, which shows the spinner, queries again and re-registers the
        // observers.
        binding.retryButton.setOnClickListener {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWaitInstallAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCustomTitle(getString(R.string.app_wait_install))
        viewModel = ViewModelProvider(this)[WaitInstallViewModel::class.java]

        loadData()
    }

    /**
     * The two message codes choose the handler branch. DELAY_MSG is in milliseconds.
     */
    companion object {
        private const val REVERT_INSTALL_MSG = 100  // 还原安装
        private const val LIMIT_SWITCH_FAIL_MSG = 101
        private const val DELAY_MSG: Long = 1000
    }
}
