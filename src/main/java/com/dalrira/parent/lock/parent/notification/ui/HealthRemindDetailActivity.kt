/*
 * Shows the detail screen for one health-reminder notification, which start() passes in through
 * the companion's pendingNotification field. initView fills the header text from that notification
 * and sets up a MultiTypeAdapter with one binder for HealthRemindItem rows. initData then observes
 * the device list to find the matching device and its avatar, observes the view model's detail
 * data, and either shows the unbind tip or asks the view model to load. Each detail value goes
 * through onStateChanged, which hides the loading indicator and then shows either the empty layout
 * or rows chosen by notification type. updateEmptyState picks the empty message from network
 * availability and from whether the load returned no rows.
 */
package com.dalrira.parent.lock.parent.notification.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.HealthRemindDetailBinding
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.healthremind.common.HealthRemindTipDialog
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindDetail
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindItem
import com.dalrira.parent.lock.parent.healthremind.detail.HealthRemindItemBinder
import com.dalrira.parent.lock.parent.healthremind.detail.HealthRemindViewModel
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil as DateUtil
import com.dalrira.parent.lock.parent.util.ImageLoader as ImageUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.drakeet.multitype.MultiTypeAdapter

class HealthRemindDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Copied from pendingNotification in onCreate; while it is still 0, renderContent draws
     * nothing.
     */
    private var notificationType = 0
    private var device: DeviceEntity? = null
    private lateinit var binding: HealthRemindDetailBinding
    private val viewModel: HealthRemindViewModel by viewModels()
    private var adapter: MultiTypeAdapter? = null
    private var deviceBinder: HealthRemindItemBinder? = null
    /**
     * Starts true and is set false only by the device-list observer, when no device has the
     * notification's childId; updateEmptyState then shows the unbind tip instead of the empty
     * container.
     */
    var isBound = true
    /**
     * Kept so that a help dialog still showing can be dismissed before a new one replaces it.
     */
    private var tipDialog: HealthRemindTipDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The notification comes only from the static field, not from the Intent, so an activity
        // started without start() having set it finishes before any layout is inflated.
        if (pendingNotification == null) {
            Logger.warn("HealthRemind", "notification is null")
            finish()
            return
        }

        notificationType = pendingNotification?.type!!
        binding = HealthRemindDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setCustomTitle(getString(R.string.notification_type_req_health_remind))
        initView()
        initData()
    }

    private fun initView() {
        pendingNotification?.apply {
            binding.notificationRemind.text = message
            val dateUtil = DateUtil
            // The view named packageName shows the formatted notification time.
            binding.packageName.text = dateUtil.formatTime(time)
            val content = buildRemindText(this)
            binding.content.text = content
            if (!dateUtil.isRecent(time)) {
                setState(1)
            }
        }

        adapter = MultiTypeAdapter()
        // The binder gets the notification's childId, so each row it binds can refer to that
        // child.
        deviceBinder = HealthRemindItemBinder(this, pendingNotification!!.childId)
        binding.recyclerView?.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView?.layoutManager as LinearLayoutManager).orientation =
            LinearLayoutManager.VERTICAL
        adapter?.register(HealthRemindItem::class.java, deviceBinder!!)
        adapter?.items = ArrayList<Any>()
        binding.recyclerView?.adapter = adapter
        // Turning off change animations stops notifyDataSetChanged refreshes from cross-fading
        // rows; the cast holds for RecyclerView's default DefaultItemAnimator, which extends
        // SimpleItemAnimator.
        if (binding.recyclerView?.itemAnimator != null) {
            (binding.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
        // The empty layout's button acts as a retry: it reloads through onUnbindClick.
        binding.emptyLayout.subscribeBtn.setOnClickListener { onUnbindClick(it) }
        binding.helpLayout.helpButton.setOnClickListener { onHelpClick(it) }
    }

    /**
     * Type 22001 formats the data2 to data3 range together with data1 into one string; 22002 uses
     * data1 alone; 22003 hands off to NotificationHelper; any other type gives an empty string.
     */
    private fun buildRemindText(notification: AppUsageEntity): String {
        val application = ParentApplication.getInstance()
        return when (notification.type) {
            22001 -> application.getString(
                R.string.notification_req_health_remind_stayup,
                DateUtil.formatTimeRange(notification.data2, notification.data3),
                notification.data1
            )

            22002 -> application
                .getString(R.string.notification_req_health_remind_continuous, notification.data1)

            22003 -> {
                NotificationHelper.getContent(notification)
            }

            else -> ""
        }
    }

    private fun initData() {
        // Runs on every device-list emission; isBound can become false here but is never set back
        // to true.
        DeviceHelper.deviceListLiveData.observe(this) { devices ->
            devices?.let {
                val allChildIds = it.map { d -> d.childId }.toList()
                if (!allChildIds.contains(pendingNotification?.childId)) {
                    Logger.info("HealthRemind", "the notification is unbind.")
                    isBound = false
                }
                // Takes the first device whose childId matches; if none matches, device keeps the
                // value from an earlier emission.
                for (item in it) {
                    if (pendingNotification != null && pendingNotification?.childId == item.childId) {
                        device = item
                        break
                    }
                }
                device?.apply {
                    val application = ParentApplication.getInstance()
                    ImageUtils.loadAvatar(application, sex, photoPath, binding.avatar)
                }
            }
        }

        // Every value, null included, goes to onStateChanged, and that is where the loading
        // indicator is hidden again.
        viewModel.detailData.observe(this) {
            onStateChanged(it)
        }

        pendingNotification?.let{
            // Outside demo mode, an unbindState of 1 shows the tip and skips loading; in demo mode
            // loading always happens.
            if (!AppConfig.isDemoMode() && it.unbindState == 1) {
                binding.unbindTip.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            } else {
                viewModel.loadData(it)
                setLoadingVisible(true)
                binding.unbindTip.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }
        }
        // The notification is marked read whichever branch ran above.
        pendingNotification?.apply{
            viewModel.markRead(this)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.loadingLayout.subscribeLoading?.visibility = View.VISIBLE
            binding.loadingLayout.loadingText?.visibility = View.VISIBLE
        } else {
            binding.loadingLayout.subscribeLoading?.visibility = View.GONE
            binding.loadingLayout.loadingText?.visibility = View.GONE
        }
    }

    /**
     * A null detail is shown as the empty layout, with the load-error text unless the network is
     * down.
     */
    private fun onStateChanged(state: HealthRemindDetail?) {
        setLoadingVisible(false)
        if (state == null) {
            updateEmptyState(true)
        } else {
            updateEmptyState(false)
            renderContent(state)
        }
    }

    private fun renderContent(state: HealthRemindDetail) {
        if (notificationType == 0) {
            return
        }
        when (notificationType) {
            // The whole appList is wrapped in a single HealthRemindItem with two empty strings, so
            // the list shows exactly one row.
            22003 -> {
                val appList = state.appList
                if (appList == null || appList.isEmpty()) {
                    // Passing hasData as true selects the no-data message and hides the retry
                    // button.
                    updateEmptyState(true, true)
                    return
                }
                val app = HealthRemindItem("", "", appList)
                binding.recyclerView?.visibility = View.VISIBLE
                adapter?.items = listOf(app)
                adapter?.notifyDataSetChanged()

            }

            // For these two types the view model's rows are shown as they are, one adapter item
            // each.
            22001, 22002 -> {
                val list: List<HealthRemindItem>? = state.items
                if (list == null || list.isEmpty()) {
                    updateEmptyState(true, true)
                    return
                }

                binding.recyclerView?.visibility = View.VISIBLE
                adapter?.items = list
                adapter?.notifyDataSetChanged()

            }

        }

    }

    /**
     * Hides the empty layout and shows loading; the reload result comes back through the
     * detailData observer.
     */
    private fun onUnbindClick(v: View) {
        pendingNotification?.let {
            viewModel.loadData(it)
            updateEmptyState(false)
            setLoadingVisible(true)
        }
    }

    /**
     * In demo mode the demo dialog is shown instead of the help tip.
     */
    private fun onHelpClick(v: View) {
        if (AppConfig.isDemoMode()) {
            DialogUtils.showDemoModeDialog(this)
            return
        }
        // Dismissing any dialog still showing keeps at most one tip dialog on screen.
        tipDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        tipDialog = HealthRemindTipDialog(this)
        tipDialog?.show()
    }

    /**
     * The message is set even when visible is false. The network check comes first, so offline
     * with an empty list shows the no-network text and keeps the retry button. Only hasData ==
     * true picks the no-data branch, so null acts like false.
     */
    fun updateEmptyState(visible: Boolean, hasData: Boolean? = false) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.emptyLayout.emptyText.text = resources.getString(R.string.no_net_tips)
            binding.emptyLayout.emptyImage.setImageResource(R.drawable.no_net)
        } else if (hasData == true) {
            binding.emptyLayout.emptyText.text =
                resources.getString(R.string.internet_data_load_nodata)
            binding.emptyLayout.emptyImage.setImageResource(R.drawable.member_empty_bg)
            binding.emptyLayout.subscribeBtn.visibility = View.GONE
        } else {
            binding.emptyLayout.emptyText.text =
                resources.getString(R.string.internet_data_load_error)
            binding.emptyLayout.emptyImage.setImageResource(R.drawable.member_empty_bg)
        }
        if (visible) {
            // For an unbound child, the empty and content layouts are both replaced by the unbind
            // tip.
            if (!isBound) {
                binding.emptyLayout.emptyContainer.visibility = View.GONE
                binding.unbindTip.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            } else {
                binding.emptyLayout.emptyContainer.visibility = View.VISIBLE
            }
        } else {
            binding.emptyLayout.emptyContainer.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        TODO("Not yet implemented")
    }

    companion object {

        // Notification shown by the activity that start() opens
        var pendingNotification: AppUsageEntity? = null
        /**
         * ClickUtils.isFastClick drops rapid repeat calls before any state changes. The
         * notification is stored in the shared static field and the explicit Intent carries no
         * extras, so a later call replaces what any open instance would read from
         * pendingNotification.
         */
        fun start(context: Context, notification: AppUsageEntity) {
            if (ClickUtils.isFastClick()) {
                return
            }
            // This must be set before startActivity so that onCreate finds it.
            pendingNotification = notification
            val intent = Intent()
            intent.setClass(context, HealthRemindDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
