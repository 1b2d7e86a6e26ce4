/*
 * Shows a searchable list of apps from AvailableAppsViewModel, with a summary header above it and
 * a notice when a listed app failed to sync. Search text goes to SearchHandler as a message,
 * whether it comes from typing or is resent each time the screen reaches STARTED. SearchHandler
 * shows or hides the header and asks the view model to search. Results arrive through
 * searchAppsLiveData, are sorted and passed to AppListAdapter, which HeaderAdapter wraps for the
 * RecyclerView. Sync state from SyncStateHelper drives updateHeadNotify, which checks the
 * adapter's data off the main thread and sets the notice on the main thread.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper

import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.databinding.AllAppsBinding
import com.dalrira.parent.lock.parent.guard.ui.adapter.AppListAdapter
import com.dalrira.parent.lock.parent.guard.ui.adapter.AppListCallback
import com.dalrira.parent.lock.parent.guard.ui.adapter.HeaderAdapter

import java.util.ArrayList
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllAppsManagerActivity : BaseActivity() {

    private val viewModel: AvailableAppsViewModel by viewModels()
    private lateinit var binding: AllAppsBinding

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the activity.
     */
    private val handler: SearchHandler = SearchHandler(this)

    private var headerAdapter: HeaderAdapter? = null
    private var appListAdapter: AppListAdapter? = null
    /**
     * Nothing shown here changes it from 0, but it is passed to the adapter each time results
     * arrive.
     */
    private var sortMode: Int = 0
    private lateinit var summaryTv: TextView

    // Runs the search for the keyword posted with what == 1; the header is shown only for an empty keyword.
    private class SearchHandler(private val activity: AllAppsManagerActivity) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val keyword = msg.obj
                if (keyword == "") {
                    activity.headerAdapter?.setHeaderVisible(true)
                } else {
                    activity.headerAdapter?.setHeaderVisible(false)
                }
                // Both senders in this activity post a String, so this cast holds for their
                // messages.
                activity.viewModel.searchAppsByName(keyword as String)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AllAppsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // init only launches a coroutine whose block first runs at STARTED, after onCreate
        // returns, so the adapters that initView creates exist before the handler touches them.
        init()
        initView()
    }

    fun init() {
        lifecycleScope.launch {
            // The block runs again each time the activity comes back to STARTED, so the current
            // search text is resubmitted and the list is refreshed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val keyword: String = binding.searchEdit.text.toString()
                val msg: Message = Message.obtain(handler, 1, keyword)
                handler.sendMessage(msg)
            }
        }
    }

    fun initView() {
        bindListeners()
        setCustomTitle(this.getString(R.string.app_category_all))

        summaryTv = TextView(this)
        summaryTv.textSize = 12f
        summaryTv.setTextColor(resources.getColor(R.color.alarm_color_80000000))
        summaryTv.setPadding(
            DisplayUtils.dp2px(this, 24f),
            DisplayUtils.dp2px(this, 8f),
            DisplayUtils.dp2px(this, 24f),
            DisplayUtils.dp2px(this, 16f)
        )
        summaryTv.text = getString(R.string.app_tab_category_all)

        binding.appList.layoutManager = LinearLayoutManager(this)
        appListAdapter = AppListAdapter(this)
        // The RecyclerView is given the wrapper, not appListAdapter, so the header row sits above
        // the app rows; appListAdapter must be created first.
        headerAdapter = HeaderAdapter(appListAdapter!!)
        headerAdapter?.addHeaderView(summaryTv)

        binding.appList.adapter = headerAdapter

        // Clicks and selection changes have no effect on this screen.
        appListAdapter!!.setCallback(object : AppListCallback {
            override fun onAppClick(info: AppInformationEntity) {}

            override fun onSelectChanged(idList: ArrayList<Long>) {}
        })

        // A successful sync redraws every row and rechecks the failure notice.
        SyncStateHelper.getInstance().syncSuccessLiveData.observe(this) { ready: Boolean ->
            headerAdapter!!.notifyDataSetChanged()
            updateHeadNotify()
        }

        SyncStateHelper.getInstance().readyLiveData.observe(this) { ready: Boolean ->
            updateHeadNotify()
        }

        updateHeadNotify()
    }

    private fun bindListeners() {
        binding.searchClear.setOnClickListener { clearSearch() }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.log("TimeSettingActivity", "initSearchView onTextChanged = $s")
                // Every text change posts a search for the whole current text, including the
                // change made by clearSearch, so clearing brings back the full list and the
                // header.
                val msg: Message = Message.obtain(handler, 1, s.toString())
                handler.sendMessage(msg)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.searchAppsLiveData.observe(this) { list -> onAppsChanged(list) }
    }

    private fun clearSearch() {
        binding.searchEdit.setText("")
    }

    private fun onAppsChanged(list: List<AppInformationEntity>?) {
        // Results that are null or not an ArrayList are dropped, leaving the list and the empty
        // view as they were.
        if (list == null || list !is ArrayList<*>) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val arrayList: ArrayList<AppInformationEntity> = list as ArrayList<AppInformationEntity>
        // Sorts in place, so the list object the view model published is reordered too.
        Collections.sort(arrayList, AppSortComparator())
        appListAdapter?.setSortMode(sortMode)
        appListAdapter?.setData(arrayList, false, viewModel.isSynced())
        headerAdapter?.notifyDataSetChanged()
        updateEmptyState(arrayList)
    }

    private fun updateEmptyState(list: ArrayList<AppInformationEntity>?) {
        // An empty result hides the whole RecyclerView, header included, and shows emptyView.
        if (list == null || list.size == 0) {
            binding.appList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.appList.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    // Shows the head notice when any listed app failed to sync.
    private fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            var notSync = false
            // When sync is not ready the loop is skipped and notSync stays false, so the notice is
            // hidden; with three apps where the second failed, the loop stops at the second.
            if (SyncStateHelper.getInstance().isReady) {
                val appList = appListAdapter?.getData()!!
                for (item in appList) {
                    notSync = SyncStateHelper.getInstance().hasFailedBid(item.pkgName)
                    if (notSync) break
                }
            }

            // Views must be changed on the main thread, so the result computed on IO is applied in
            // a coroutine on Dispatchers.Main.
            lifecycleScope.launch(Dispatchers.Main) {
                if (notSync) {
                    binding.notifyHeader.visibility = View.VISIBLE
                } else {
                    binding.notifyHeader.visibility = View.GONE
                }
            }
        }
    }
}
