/*
 * Shows a list of WeChat control switches and sends each toggle to WechatControlViewModel.
 * viewModel.queryData fills the wechatControl LiveData, whose observer loads SwitchAdapter and
 * then marks each row's sync state from SyncStateHelper. A toggle in any row goes through
 * postSwitchChange, which holds it for 500 ms on the activity's Handler. The Handler callback then
 * calls updateControl and keeps or reverts the switch through SwitchAdapter.updateSwitch. A row's
 * adapter position is used as the index both for finding its view and for building its switch id
 * in formatSwitchId.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.WechatControlResponse
import com.dalrira.parent.lock.parent.http.bean.WechatInstantApp
import com.dalrira.parent.lock.parent.http.bean.WechatSwitchInfo
import com.dalrira.parent.lock.parent.wechat.WechatInstantAppActivity
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.databinding.InstantAppItemBinding
import com.dalrira.parent.lock.parent.databinding.SwitchItemBinding
import com.dalrira.parent.lock.parent.databinding.WechatControlBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WechatControlActivity : BaseActivity() {

    private lateinit var binding: WechatControlBinding
    private lateinit var adapter: SwitchAdapter

    /**
     * Copied from the latest wechatControl value; switchCount bounds both loops in
     * refreshSyncState, and instantAppCount is shown on the instant-app row.
     */
    private var switchCount: Int = 0
    private var instantAppList: List<WechatInstantApp>? = null
    private var instantAppCount: Int = 0
    /**
     * Set in onStop and consumed in onResume, so data reloads when the user comes back to this
     * screen but not on the first resume after onCreate, which already queried.
     */
    private var needRefresh = false

    private val viewModel: WechatControlViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WechatControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCustomTitle(getString(R.string.guard_wechat_manage))
        initView()
        initData()
        showAuthDialog()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            refreshControlData()
            needRefresh = false
        }
    }

    override fun onStop() {
        super.onStop()
        needRefresh = true
    }

    private fun showAuthDialog() {
        // The stored key carries today's date, so an agreement only holds for that day and the
        // dialog appears again on the next day.
        val today = DateTimeUtil.getToday()
        val isAuthed = KeyValueStore.getInstance()
            .getBoolean("sp_wechat_auth_agree$today", false)

        if (isAuthed.not()) {
            QKAlertDialog.Builder(this)
                .setTitle(R.string.guard_wechat_auth_dialog_title)
                .setMessage(R.string.guard_wechat_auth_dialog_content)
                .setPositiveButton(R.string.agree) { _, _ ->
                    KeyValueStore.getInstance().putBoolean("sp_wechat_auth_agree$today", true)
                }
                .setNegativeButton(R.string.disagree) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog cannot be cancelled, so the user must choose; declining closes
                    // the screen.
                    finish()
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    private fun initView() {
        adapter = SwitchAdapter()
        binding.recyclerView.adapter = adapter
    }

    private fun initData() {
        refreshControlData()

        viewModel.wechatControl.observe(this) {
            adapter.setData(it.switchList)
            // notifyDataSetChanged only schedules a rebind, so the counts assigned below are set
            // before InstantAppHolder.bind reads instantAppCount.
            adapter.notifyDataSetChanged()
            switchCount = it.switchList.size
            instantAppCount = it.instantAppList.size
            instantAppList = it.instantAppList
            // A posted Runnable is run directly by Handler.dispatchMessage and never reaches the
            // switch-message callback. Posting defers the sync refresh until after the current
            // main-thread work, giving the new rows a chance to be laid out before getSwitcher
            // looks them up.
            handler.post {
                // 初始化同步状态
                refreshSyncState()
            }
        }

        // Both a finished sync and the helper becoming ready re-evaluate every row's sync
        // indicator and the failure banner.
        SyncStateHelper.getOrCreateInstance().syncSuccessLiveData.observe(this) {
            refreshSyncState()
        }

        SyncStateHelper.getOrCreateInstance().readyLiveData.observe(this) {
            refreshSyncState()
        }
    }

    /**
     * The loading overlay stays up until queryData invokes its completion callback.
     */
    private fun refreshControlData() {
        setLoading(true)
        viewModel.queryData {
            setLoading(false)
        }
    }

    inner class SwitchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var switchList: List<WechatSwitchInfo>? = null

        /**
         * Called after the server answers. On success the switch's current checked state is
         * written back into the row's data as 1 or 0 and the switch shows a synced state. On
         * failure the switch is flipped back.
         */
        fun updateSwitch(index: Int, isSuccess: Boolean) {
            val switcher = getSwitcher(index)
            if (switcher != null) {
                // By now the switcher already shows the user's new choice; 1 means on, matching
                // the status == 1 checks in the holders.
                val checkState = if (switcher.isChecked) 1 else 0
                if (isSuccess) {
                    switchList?.get(index)?.status = checkState
                    switcher.showSyncState(true, true)
                } else {
                    switcher.setCheckedState(!(checkState == 1))
                }
            }
        }

        fun getSwitcher(index: Int): ViewWithSwitcher? {
            val viewType = getItemViewType(index)
            // getChildAt counts attached child views, so this returns null when fewer than index +
            // 1 rows are attached, and callers then skip the row.
            val childView: View = binding.recyclerView
                .getChildAt(index) ?: return null

            return if (viewType == 1) {
                childView.findViewById<ViewWithSwitcher>(R.id.instant_app_switch)
            } else {
                childView.findViewById<ViewWithSwitcher>(R.id.qk_switch)
            }
        }

        fun setData(listData: List<WechatSwitchInfo>) {
            switchList = listData
        }

        override fun getItemCount(): Int {
            return switchList?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            // Only position 0 is the instant-app row (type 1); every other position is a plain
            // switch row (type 2).
            return if (position == 0) 1 else 2
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is InstantAppHolder) {
                holder.bind(switchList?.get(position))
            } else if (holder is SwitchHolder) {
                holder.bind(switchList?.get(position), position)
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                InstantAppHolder(InstantAppItemBinding.inflate(layoutInflater))
            } else {
                SwitchHolder(SwitchItemBinding.inflate(layoutInflater))
            }
        }

        inner class InstantAppHolder(private val binding: InstantAppItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(info: WechatSwitchInfo?) {
                info?.let {
                    with(binding) {
                        instantAppSwitch.setCheckedState(it.status == 1)
                        // The instant-app entry is shown only while its switch is on, both at bind
                        // time and on each toggle below.
                        instantAppGroup.visibility = if (
                            it.status == 1
                        ) View.VISIBLE else View.GONE
                        instantAppEntry.setResult(
                            getString(R.string.guard_instant_app_count, instantAppCount)
                        )

                        instantAppSwitch.setOnCheckedChangedL { _, isChecked ->
                            instantAppGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
                            // Message code 1 maps back to index 0 in the Handler, so this row's
                            // switch id is "102100".
                            handler.postSwitchChange(1, isChecked, it.switchId)
                        }

                        instantAppEntry.setOnClickListener {
                            // Rapid repeated taps are ignored so only one WechatInstantAppActivity
                            // is started.
                            if (ClickUtils.isFastDoubleClick()) {
                                return@setOnClickListener
                            }

                            try {
                                // The list is passed as a JSON string extra; if serialising or
                                // starting the activity throws, the error is logged and nothing
                                // opens.
                                val json = Gson().toJson(instantAppList)
                                val intent = Intent(
                                    this@WechatControlActivity,
                                    WechatInstantAppActivity::class.java
                                )
                                intent.putExtra("instant_app_list", json)
                                startActivity(intent)
                            } catch (e: Exception) {
                                Logger.error("WechatControlActivity", e.message)
                            }
                        }
                    }
                }
            }
        }

        inner class SwitchHolder(private val binding: SwitchItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(info: WechatSwitchInfo?, position: Int) {

                info?.let {
                    with(binding.switchView) {
                        setTitle(it.name)
                        setSummary(it.desc)
                        setCheckedState(it.status == 1)

                        // The message code is position + 1 so the Handler's msg.what - 1 returns
                        // the position: position 2 gives code 3, index 2, switch id "102102".
                        setOnCheckedChangedL { _, isChecked ->
                            this@WechatControlActivity.handler.postSwitchChange(position + 1, isChecked, it.switchId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the delayed messages from postSwitchChange: obj carries the checked state, the
     * bundle carries the switch id, and msg.what - 1 is the row index.
     */
    private val handler = Handler { msg: Message ->
        val isChecked = msg.obj as Boolean
        val switchInt = msg.data.getInt("switch_id")
        val index = msg.what - 1
        val bid = formatSwitchId(index)

        setLoading(true)
        viewModel.updateControl(
            switchInt,
            isChecked,
            bid
        ) { status ->
            val isSuccess = status != null && status == 0
            // updateSwitch touches row views, so it is dispatched to the main thread whatever
            // thread the callback runs on.
            lifecycleScope.launch(Dispatchers.Main) {
                adapter.updateSwitch(index, isSuccess)
            }
            setLoading(false)

            if (isSuccess) {
                // The row index is appended to the event name, e.g.
                // "ev_click_wechat_control_switch2", with "1" for on and "0" for off; failed
                // updates are not reported.
                EventReporter.onEvent(
                    ParentApplication.getApplication().applicationContext, "ev_click_wechat_control_switch" + index,
                    if (isChecked) "1" else "0"
                )
            }
        }

        // Returning true marks the message as handled.
        true
    }

    // Debounces switch changes: a newer change for the same index replaces a pending one.
    private fun Handler.postSwitchChange(index: Int, isChecked: Boolean, switchId: Int) {
        // Messages are keyed by their code (position + 1), so a pending change is cancelled only
        // by a newer change to the same row, never by another row. The switch id goes into the
        // data bundle because obj already holds the checked state.
        this.removeMessages(index)
        val msg = handler.obtainMessage(index, isChecked)
        val bundle = Bundle()
        bundle.putInt("switch_id", switchId)
        msg.data = bundle
        this.sendMessageDelayed(msg, 500L)
    }

    /**
     * Always switches to the main thread, so it can be called from the view model callbacks. An
     * empty desc shows the default loading text.
     */
    private fun setLoading(isOpen: Boolean, desc: String = "") {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isOpen) {
                binding.loading.loadingContainer.visibility = View.VISIBLE
                binding.loading.loadingText.visibility = View.VISIBLE
                if (desc.isNotEmpty()) {
                    binding.loading.loadingText.text = desc
                } else {
                    binding.loading.loadingText.text = getString(R.string.internet_loading)
                }
            } else {
                // Hiding only hides the container; the text's visibility is left as it is and is
                // set visible again on the next show.
                binding.loading.loadingContainer.visibility = View.GONE
            }
        }
    }

    private fun refreshSyncState() {
        // SyncStateHelper is queried off the main thread; the collected flags are then applied to
        // views back on Main.
        lifecycleScope.launch(Dispatchers.Default) {
            var syncFailed = false
            val switchCheckList = ArrayList<Boolean>()
            val switchAnimList = ArrayList<Boolean>()
            for (i in 0 until switchCount) {
                val bid = formatSwitchId(i)
                val syncStateHelper = SyncStateHelper.getOrCreateInstance()
                if (syncStateHelper.isReady) {
                    // Failed ids are only checked once the helper is ready, and a single failed
                    // row is enough to show the failure banner.
                    syncFailed = syncFailed or syncStateHelper.containsFailedBidKey(bid)
                }
                switchCheckList.add(syncStateHelper.isBidReportable(bid))
                switchAnimList.add(syncStateHelper.hasWaitingBid(bid))
            }

            lifecycleScope.launch(Dispatchers.Main) {
                if (syncFailed) {
                    binding.syncFailView.visibility = View.VISIBLE
                } else {
                    binding.syncFailView.visibility = View.GONE
                }

                // Rows whose views are not currently attached are skipped.
                for (i in 0 until switchCount) {
                    val switcher = adapter.getSwitcher(i)
                    if (switcher != null) {
                        switcher.showSyncState(
                            switchCheckList[i],
                            switchAnimList[i]
                        )
                    }
                }
            }
        }
    }

    private fun formatSwitchId(i: Int): String {
        // Gives 102100 plus the index, e.g. index 3 gives "102103"; index 0 and any negative index
        // both give "102100".
        return if (i > 0) {
            (102100 + i).toString()
        } else {
            102100.toString()
        }
    }
}
