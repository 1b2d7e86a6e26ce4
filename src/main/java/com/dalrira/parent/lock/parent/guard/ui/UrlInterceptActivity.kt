/*
 * Shows an on/off switch for URL interception, its sync state, and a paged history of intercepted
 * domains that can be opened in a browser after a risk warning. initView reads the saved switch
 * value, registers observers on the ViewModel, device and sync-state LiveData, and requests the
 * server state and the first history page. A toggle sets switchState right away and sends a
 * debounced update through the handler. modifyResult then saves the value only on success. History
 * pages arrive through pageData and are appended to interceptItems. The inner adapter shows them,
 * with a footer that requests the next page while the server count exceeds what is loaded.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.blackurl.UrlManageActivity
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDto
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDtoItem
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ToastUtil

import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil

import com.dalrira.parent.lock.parent.databinding.ActivityUrlInterceptBinding
import com.dalrira.parent.lock.parent.databinding.DialogUrlRiskWarningBinding
import com.dalrira.parent.lock.parent.databinding.ItemUrlInterceptBinding
import com.dalrira.parent.lock.parent.databinding.ItemUrlInterceptFooterBinding
import com.dalrira.parent.lock.parent.util.KeyValueStore as SwitchPrefs
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sync-state views are computed on Dispatchers.IO and applied in a nested Main launch, so
 * SyncStateHelper reads stay off the UI thread.
 */
class UrlInterceptActivity : BaseActivity() {
    lateinit var binding: ActivityUrlInterceptBinding
    lateinit var viewModel: UrlInterceptViewModel
    /**
     * 1 means interception is on and 0 means off. This is the value saved under switchKey and sent
     * by the handler.
     */
    var switchState = 1

    val switchKey = "key_url_intercept_switch"

    // 历史拦截记录（分页展示）
    private var adapter: InterceptAdapter? = null
    /**
     * Next page to request. Both loadNextPage and the footer use it and then post-increment it, so
     * page 1 is requested first, then 2, and so on.
     */
    var pageIndex = 1
    /**
     * Grows by one page per pageData emission and is never cleared here. The adapter is handed
     * this same list, so its size is the loaded total.
     */
    val interceptItems = ArrayList<WebInterceptPageDtoItem>()

    private lateinit var dialogBinding: DialogUrlRiskWarningBinding
    private var ignoreWarning = false
    /**
     * URL waiting for the user's choice in the warning dialog. It is read by onWarningVisit.
     */
    private var pendingUrl: String? = null

    private lateinit var warningDialog: QKAlertDialog

    /**
     * Message id for the debounced server update. onSwitchToggled removes any pending message
     * before posting a new one.
     */
    val refreshWhat = 1000
    /**
     * Reads switchState when the message is handled, not when it was posted, so the latest toggle
     * within the delay wins.
     */
    val handler = Handler { msg: Message ->
        if (msg.what == refreshWhat) {
            viewModel.modifyUrlIntercept(switchState)
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUrlInterceptBinding.inflate(layoutInflater)
        // The dialog binding is inflated here because showRiskDialog, called from initView, puts
        // its root into the warning dialog.
        dialogBinding = DialogUrlRiskWarningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置标题
        setCustomTitle(getString(R.string.guard_intercept_url))

        initView()
    }

    fun initView() {
        // The saved value defaults to 1, so the switch starts checked until the server state
        // arrives through switchStatus.
        switchState = SwitchPrefs.getInt(this, switchKey, 1)

        // 初始化ViewModel
        viewModel = ViewModelProvider(this)[UrlInterceptViewModel::class.java]
        // onInterceptPageLoaded appends items only while loaded is true. Resetting it here means a
        // page delivered before the ViewModel sets it again only hides the loading view.
        viewModel.loaded = false
        viewModel.modifyResult.observe(this) { isSuccess: Boolean ->
            this.onSyncResult(isSuccess)
        }
        viewModel.switchStatus.observe(this) { integer: Int? ->
            this.onSwitchStateChanged(
                integer
            )
        }
        // Asks the server for the switch state. The answer arrives in onSwitchStateChanged, which
        // may overwrite the saved value.
        viewModel.queryUrlIntercept()

        binding.interceptSwitch?.setCheckedState(switchState == 1)
        binding.interceptSwitch?.setOnCheckedChangedL { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onSwitchToggled(buttonView, isChecked)
        }

        // 管理入口
        binding.manageEntry?.setOnClickListener { view: View -> this.onManageClick(view) }

        // In demo mode no device observer is registered, so the manage entry keeps its layout
        // visibility.
        if (!AppConfig2.isDemoMode()) {
            // 设备连接事件
            DeviceRepository.getInstance().deviceEntityLiveData.observe(this) { entity: DeviceEntity? ->
                this.onDeviceEntityChanged(
                    entity
                )
            }
        }
        //提示弹窗
        showRiskDialog()

        // 历史拦截记录（分页 + 头部 Footer）
        adapter = InterceptAdapter(this)
        binding.historyList.setLayoutManager(LinearLayoutManager(this))
        binding.historyList.setAdapter(adapter)
        // Starts with the empty shared list. getItemCount returns 0 for an empty list, so no
        // footer shows even though hasMore is true.
        adapter!!.setData(true, this.interceptItems)
        viewModel.pageData
            .observe(this) { dto: WebInterceptPageDto -> this.onInterceptPageLoaded(dto) }
        // Observers are registered before this call, so the first page result is delivered to
        // onInterceptPageLoaded.
        this.loadNextPage()

        var isAll = AppConfig2.getYanShiVideoType()
        setYanShiVideoType(isAll)
        val syncStateHelper = SyncStateHelper.getOrCreateInstance()
        syncStateHelper.syncSuccessLiveData.observe(
            this
        ) { aBoolean: Boolean? -> this.onSyncStateChanged(aBoolean) }
        syncStateHelper.readyLiveData.observe(
            this
        ) { aBoolean: Boolean? -> this.onSyncFlagChanged(aBoolean) }
        // Runs once at startup. Afterwards it runs on every sync LiveData change and on each
        // toggle.
        refreshState()
    }

    fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val helper = SyncStateHelper.getOrCreateInstance()
            val shouldVisible =
                helper.isReady && helper.containsFailedBidKey("100800")
            lifecycleScope.launch(Dispatchers.Main) {
                binding.syncFailTip.visibility = if (shouldVisible) View.VISIBLE else GONE
            }
        }
    }

    fun updateSwitchState() {
        lifecycleScope.launch(Dispatchers.IO) {
            val helper = SyncStateHelper.getOrCreateInstance()
            val shouldVisible =
                helper.isReady && helper.containsFailedBidKey("100800")
            // switchVisible and forceSync are passed to the switch's own sync indicator. The same
            // key is used throughout this class.
            val switchVisible = helper.isBidReportable("100800")
            val forceSync = helper.hasWaitingBid("100800")

            lifecycleScope.launch(Dispatchers.Main) {
                binding.syncFailTip.visibility = if (shouldVisible) View.VISIBLE else GONE
                binding.interceptSwitch.showSyncState(switchVisible, forceSync)
            }
        }
    }

    /**
     * Both helpers launch their own coroutine, so the tip may be written twice with the same
     * value.
     */
    fun refreshState() {
        updateHeadNotify()
        updateSwitchState()
    }

    private fun onSwitchToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        val helper: SyncStateHelper = SyncStateHelper.getOrCreateInstance()
        // Clears the bid's pending or failed state before the new value is sent, so the refreshed
        // tip and indicator stop showing the old result.
        helper.removeBid("100800")
        refreshState()

        // Reads the switch itself, not isChecked, and sets the local value before the server
        // confirms. onSyncResult persists it only on success.
        switchState = if (binding.interceptSwitch.isChecked) 1 else 0
        this.loadNextPage() //自动发请求更新rv内容
        handler.removeMessages(refreshWhat)
        // Debounce example: toggles at 0 ms and 300 ms leave a single message due at 800 ms, which
        // sends the final switchState.
        handler.sendEmptyMessageDelayed(refreshWhat, 500)
    }

    private fun onManageClick(view: View?) {
        val intent = Intent()
        intent.setClass(this.baseContext, UrlManageActivity::class.java)
        startActivity(intent)
    }

    fun setLoadingVisible(loading: Boolean) {
        binding.loadingLayout.loadingProgress.visibility = if (loading) View.VISIBLE else GONE
        binding.loadingLayout.loadingText.visibility = if (loading) VISIBLE else GONE
        // The history block and the loading indicator are mutually exclusive.
        binding.historyLayout.visibility = if (loading) GONE else VISIBLE
    }

    /**
     * Only the first call issues a network request. Once pageIndex is past 1, later calls (after
     * sync results or switch changes) just show the history layout. Further pages come only from
     * the footer.
     */
    fun loadNextPage() {
        if (!binding.interceptSwitch.isChecked) {
            binding.historyLayout.visibility = GONE
            return
        }

        if (pageIndex == 1) {
            // With no connection on page 1, nothing is requested and pageIndex stays 1, so a later
            // call retries.
            if (!NetworkUtils.isConnected(
                    this.applicationContext
                )
            ) {
                return
            }
            setLoadingVisible(true)
            // Requests the current page and then advances pageIndex, so a failed request still
            // moves the index on.
            viewModel.queryUrlInterceptPage(pageIndex++)
        } else {
            binding.historyLayout.visibility = VISIBLE
        }
    }

    // 统一处理设备变化：根据版本显示/隐藏管理入口
    private fun onDeviceEntityChanged(entity: DeviceEntity?) {
        if (entity == null) return
        // A null or unparsable versions string yields false, which hides the manage entry and its
        // divider.
        val supported = this.isVersionSupported(entity.versions)
        if (supported) {
            binding.manageEntry.visibility = VISIBLE
            binding.manageDivider.visibility = VISIBLE
        } else {
            binding.manageEntry.visibility = GONE
            binding.manageDivider.visibility = GONE
        }
    }

    private fun onInterceptPageLoaded(pageDto: WebInterceptPageDto) {
        if (viewModel.loaded) {
            val items: List<WebInterceptPageDtoItem>? = pageDto.list
            if (items != null) {
                interceptItems.addAll(items)
            }
            // pageDto.count must be non-null or the !! throws. Example: after two pages of 20 with
            // count 45, 40 < 45 gives hasMore true and the footer stays.
            val hasMore = interceptItems.size < pageDto.count!!
            updateHistoryHeader(hasMore, interceptItems)
        }
        setLoadingVisible(false)
        // The result can arrive after the user turned the switch off, so the history is hidden
        // again here.
        if (!binding.interceptSwitch.isChecked) {
            binding.historyLayout.visibility = GONE
        }
    }

    private fun onSyncStateChanged(isSuccess: Boolean?) {
        this.refreshState()
    }

    private fun onSyncFlagChanged(ready: Boolean?) {
        this.refreshState()
    }

    private fun onSyncResult(isSuccess: Boolean) {
        if (isSuccess) {
            // The success toast appears only when the helper reports supported as false. Otherwise
            // the sync indicator reports the outcome.
            if (!SyncStateHelper.getOrCreateInstance().supported) {
                ParentApplication.showToast(if (binding.interceptSwitch.isChecked) R.string.switch_open_success else R.string.switch_close_success)
            }

            switchState = if (binding.interceptSwitch.isChecked) 1 else 0
            // A failed update leaves the stored value unchanged. The only feedback on failure is a
            // toast when no network is available.
            SwitchPrefs.putInt(this, switchKey, switchState)
        } else {
            // 检测网络状态并给出相应提示
            if (!NetworkUtil.isNetworkAvailable(ParentApplication.instance.applicationContext)) {
                ToastUtil.instance.showToastText(
                    ParentApplication.instance.applicationContext,
                    ParentApplication.instance.applicationContext.getString(R.string.no_network)
                )
            }
        }
        this.loadNextPage()
    }

    private fun onSwitchStateChanged(integer: Int?) {
        val oriSwitchState = switchState
        // A null status fails this comparison and then throws at the !!. A matching value skips
        // the write but still syncs the switch UI.
        if (oriSwitchState != integer) {
            switchState = integer!!
            SwitchPrefs.putInt(this, switchKey, switchState)
        }
        binding.interceptSwitch.setCheckedState(switchState == 1)
        this.loadNextPage()
    }

    /**
     * Example: versions JSON mapping the package key to "129001" returns true, and "128999"
     * returns false. A non-numeric value makes toIntOrNull null, so the !! throws and the catch
     * returns false. A non-String value fails the cast and also returns false.
     */
    fun isVersionSupported(versionJson: String?): Boolean {
        try {
            val versionInfo = JsonUtil.jsonToMap(versionJson)
            if (versionInfo != null && versionInfo.containsKey("com.dalrira.parent.lock")) {
                val thisVerCode = versionInfo["com.dalrira.parent.lock"] as String
                return thisVerCode.toIntOrNull()!! >= 129001
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    //调系统浏览器打开
    fun openUrl(url: String?) {
        try {
            Logger.log("BlackUrlManage", "open $url")
            val intent = Intent(Intent.ACTION_VIEW)
            var uri = Uri.parse(url)
            if (uri.getScheme() == null) {
                uri = Uri.parse("http://$url")
            }
            intent.setData(uri)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.log("BlackUrlManage", "fail open $e")
        }
    }

    // 初始化风险提示弹窗（含“不再提示”）
    fun showRiskDialog() {
        // The ignore flag is read once here and updated in memory by onWarningVisit, so the two
        // stay consistent without rereading.
        ignoreWarning = KeyValueStore.getInstance().getBoolean("blackurl_ignore_warning", false)
        dialogBinding.tipsText.setText(R.string.guard_intercept_blackurl_risk_tips)
        warningDialog = QKAlertDialog.Builder(this)
            .setTitle(R.string.guard_intercept_blackurl_risk_title)
            .setView(dialogBinding.getRoot())
            .setCancelable(false)
            .create()
        warningDialog?.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.visit)
        ) { dialog: DialogInterface, which: Int ->
            this.onWarningVisit(
                dialog,
                which
            )
        }
        warningDialog?.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel)
        ) { dialog: DialogInterface, which: Int -> this.onWarningCancel(dialog, which) }
        warningDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(this.getColor(R.color.app_mgr_auxiliary_color))
    }

    // 点击链接时的警告提示
    private fun openUrlWithWarning(url: String?) {
        // Demo mode blocks opening entirely and shows the demo dialog, whatever the ignore flag
        // says.
        if (AppConfig2.isDemoMode()) {
            DialogUtils.showDemoModeDialog(this)
            return
        }
        if (ignoreWarning) {
            if (url != null) {
                this.openUrl(url)
            }
            return
        }
        // Only the latest URL is kept. The dialog is shared, so a second tap before closing
        // overwrites the first URL.
        pendingUrl = url
        warningDialog?.show()
        // The positive button colour is applied again after each show, not only at build time.
        warningDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(this.getColor(R.color.app_mgr_auxiliary_color))
    }

    private fun onWarningVisit(dialog: DialogInterface, which: Int) {
        val url = pendingUrl
        if (url != null) {
            // Ticking the checkbox has effect only when Visit is pressed with a pending URL.
            // Cancel never saves it.
            if (dialogBinding!!.ignoreCheckBox.isChecked()) {
                ignoreWarning = true
                KeyValueStore.getInstance().putBoolean("blackurl_ignore_warning", true)
            }
            this.openUrl(url)
        }
        dialog.dismiss()
    }

    private fun onWarningCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Callers pass interceptItems, so the count in the title equals the total loaded, not the
     * server count.
     */
    fun updateHistoryHeader(hasMore: Boolean, items: List<WebInterceptPageDtoItem>?) {
        if (binding.interceptSwitch.isChecked) {
            binding.historyLayout.visibility = VISIBLE
        }
        if (items == null || items.isEmpty()) {
            binding.historyTitle.text = getString(R.string.guard_intercept_url_history_title)
            //展示空view页面
            binding.emptyView.visibility = VISIBLE
            binding.historyList.visibility = GONE
        } else {
            binding.historyTitle.text =
                getString(R.string.guard_intercept_url_history_title_count, items.size.toString())
            binding.emptyView.visibility = GONE
            binding.historyList.visibility = VISIBLE
            // The adapter is given the same list on every call, so notifyDataSetChanged is what
            // makes appended items appear.
            if (adapter != null) {
                adapter!!.setData(hasMore, items)
            }
        }
    }

    /**
     * Rows are the items in order plus one trailing footer when hasMore is true. Example: 20 items
     * with hasMore gives 21 rows, and position 20 is the footer.
     */
    inner class InterceptAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        private var hasMore = true
        private var items: List<WebInterceptPageDtoItem> = java.util.ArrayList()
        private val footerViewType = 101
        private val itemViewType = 100

        @SuppressLint("NotifyDataSetChanged")
        fun setData(hasMore: Boolean, items: List<WebInterceptPageDtoItem>) {
            this.hasMore = hasMore
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            if (this.items.isEmpty()) {
                return 0
            }
            // The footer counts only when there is at least one item.
            return if (hasMore) (this.items.size + 1) else this.items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Uses itemCount, so the footer check stays tied to the same hasMore flag that adds
            // the extra row.
            return if (hasMore && position == itemCount - 1) footerViewType else itemViewType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == this.itemViewType) {
                val itemBinding = ItemUrlInterceptBinding.inflate(LayoutInflater.from(context), parent, false)
                return ItemViewHolder(itemBinding)
            } else {
                val footerBinding = ItemUrlInterceptFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                return FooterViewHolder(footerBinding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                // Only non-footer positions reach here, so position is always within items.
                val item = items[position]
                holder.bind(item)
            } else if (holder is FooterViewHolder) {
                holder.bind()
            }
        }

        inner class ItemViewHolder(val binding: ItemUrlInterceptBinding) :
            RecyclerView.ViewHolder(
                binding.root
            ) {
            fun bind(item: WebInterceptPageDtoItem) {
                binding.domainText.text = item.webDomain
                // A missing intercept time is formatted as timestamp 0.
                binding.timeText.text = formatTime(item.interceptTime ?: 0L)

                binding.visitButton.setOnClickListener { view: View? ->
                    onItemClick(
                        item,
                        this@UrlInterceptActivity, view
                    )
                }

                binding.levelIcon.setImageDrawable(
                    this@UrlInterceptActivity.getDrawable(
                        getLevelIcon(
                            item.levelGrade
                        )
                    )
                )
            }

            /**
             * Grades 3, 10, 11 and 12 share one drawable, and 7, 8 and 9 each have their own. Null
             * or any other grade uses the default drawable.
             */
            private fun getLevelIcon(levelGrade: Int?): Int {
                return when (levelGrade) {
                    3 -> R.drawable.web_url_label_qiza
                    7 -> R.drawable.web_url_label_dubo
                    8 -> R.drawable.web_url_label_seqing
                    9 -> R.drawable.web_url_label_others
                    10 -> R.drawable.web_url_label_qiza
                    11 -> R.drawable.web_url_label_qiza
                    12 -> R.drawable.web_url_label_qiza
                    else -> R.drawable.web_url_label_fengxian
                }
            }

            private fun onItemClick(
                item: WebInterceptPageDtoItem,
                activity: UrlInterceptActivity,
                view: View?
            ) {
                val webDomain = item.webDomain
                if (webDomain != null) {
                    // Items without a domain ignore the tap.
                    activity.openUrlWithWarning(webDomain)
                }
            }

            /**
             * Local time. Example: today 2024-01-01 with an item at 2023-12-31 23:10 matches the
             * cloned yesterday across the year boundary and shows the yesterday string with
             * "23:10". An item from 2024-03-02 08:05, viewed on 2024-03-10, gives "03/02 08:05".
             * An item from any earlier year, other than yesterday, gives only "yyyy/MM/dd".
             */
            private fun formatTime(timestamp: Long): String {
                val calendar = Calendar.getInstance()
                calendar.setTime(Date(timestamp))
                val today = Calendar.getInstance()
                today.setTime(Date())
                // The clone keeps today intact while yesterday moves back one day. add rolls month
                // and year over.
                val yesterday = today.clone() as Calendar
                yesterday.add(Calendar.DAY_OF_MONTH, -1)
                if (calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
                ) {
                    // 昨天
                    val sdf = SimpleDateFormat("HH:mm")
                    return getString(
                        R.string.guard_intercept_url_time_yesterday,
                        sdf.format(calendar.getTime())
                    )
                }

                if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    // 同一年
                    if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                        if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                            // 当天
                            val sdf = SimpleDateFormat("HH:mm")
                            return getString(
                                R.string.guard_intercept_url_time_today,
                                sdf.format(calendar.getTime())
                            )
                        } else if (calendar.get(Calendar.DAY_OF_MONTH) == (today.get(Calendar.DAY_OF_MONTH) - 1)) {
                            // 昨天
                            val sdf = SimpleDateFormat("HH:mm")
                            return getString(
                                R.string.guard_intercept_url_time_yesterday,
                                sdf.format(calendar.getTime())
                            )
                        }
                    }
                    // 今年但非昨天/当天
                    val sdf = SimpleDateFormat("MM/dd HH:mm")
                    return sdf.format(calendar.getTime())
                } else {
                    // 去年及往年
                    val sdf = SimpleDateFormat("yyyy/MM/dd")
                    return sdf.format(calendar.getTime())
                }
            }
        }

        inner class FooterViewHolder(val binding: ItemUrlInterceptFooterBinding) :
            RecyclerView.ViewHolder(
                binding.root
            ) {
            fun bind() {
                binding.root.setOnClickListener { view: View? ->
                    onFooterClick(
                        this@UrlInterceptActivity,
                        view
                    )
                }
            }

            private fun onFooterClick(activity: UrlInterceptActivity, view: View?) {
                // Loads pages after the first. Repeated taps before the result arrives each
                // request a further page, because pageIndex advances on every tap.
                viewModel.queryUrlInterceptPage(pageIndex++)
            }
        }
    }
}
