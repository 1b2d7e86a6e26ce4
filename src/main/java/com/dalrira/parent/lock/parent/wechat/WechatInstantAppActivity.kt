/*
 * Shows the WeChat instant-app entries passed in as JSON through the launching intent, and lets
 * the user delete each one after confirming in a dialog. initView parses the extra and fills the
 * adapter. A row's delete button stores its id in pendingDeleteId and opens the confirm dialog.
 * Pressing OK shows the loading overlay and asks the view model to delete that id. The status code
 * comes back through a Consumer; only code 0 removes the row, and the overlay is hidden after any
 * result.
 */
package com.dalrira.parent.lock.parent.wechat

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.databinding.WechatInstantAppBinding
import com.dalrira.parent.lock.parent.databinding.WechatInstantAppItemBinding
import com.dalrira.parent.lock.parent.http.bean.WechatInstantApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class WechatInstantAppActivity : BaseActivity() {
    private lateinit var binding: WechatInstantAppBinding
    private val viewModel: WechatInstantAppViewModel by viewModels()
    private lateinit var adapter: AppAdapter
    private var dialog: QKAlertDialog? = null
    /**
     * Id of the row whose dialog was opened last, read when OK is pressed because the reused
     * dialog's listener carries no id.
     */
    private var pendingDeleteId: Long = 0

    inner class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Stays null until setItems, so getItemCount reports 0 and onBindViewHolder binds nothing.
         */
        private var items: List<WechatInstantApp>? = null

        /**
         * Builds a filtered copy that drops every entry with this id, then redraws the whole list.
         */
        fun removeItem(id: Long) {
            this.items = this.items?.filterNot { it.id == id }
            notifyDataSetChanged()
        }

        inner class AppViewHolder(private val binding: WechatInstantAppItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(item: WechatInstantApp) {
                binding.nameText.text = item.name
                // Date takes item.time as epoch milliseconds, and the pattern formats it in the
                // device's default time zone and locale.
                val sdf = SimpleDateFormat("yyyy年MM月dd日")
                val date = sdf.format(Date(item.time))
                binding.addTimeText.text = getString(R.string.guard_wechat_app_add_time, date)
                binding.deleteButton.setOnClickListener {
                    showDeleteDialog(item.id)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = WechatInstantAppItemBinding.inflate(layoutInflater, parent, false)
            return AppViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            items?.let {
                (holder as AppViewHolder).bind(it[position])
            }
        }

        override fun getItemCount() = items?.size ?: 0

        fun setItems(list: List<WechatInstantApp>) {
            this.items = list
        }
    }

    /**
     * Builds a new dialog only when none is cached or the cached one is still showing, and
     * otherwise shows the cached one again. pendingDeleteId is set first, so a reused dialog acts
     * on the newly chosen row.
     */
    private fun showDeleteDialog(id: Long) {
        pendingDeleteId = id
        val tempDialog = dialog
        if (tempDialog == null || tempDialog.isShowing) {
            val newDialog = QKAlertDialog.Builder(this)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.guard_wechat_app_delete_msg))
                .setPositiveButton(R.string.ok) { dialog, which ->
                    onDeleteConfirmed(dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .create()
            dialog = newDialog
            newDialog?.show()
        } else {
            tempDialog.show()
        }
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        showLoadingProgress(true)
        // Copied into a local so the callback removes the confirmed row even if pendingDeleteId
        // changes while the request is pending.
        val id = pendingDeleteId
        viewModel.deleteItem(id, consumer = Consumer {
            onDeleteResult(it, id)
        })
    }

    /**
     * Code 0 means success. Null, -1 (no network) or any other code leaves the list unchanged, and
     * the overlay is hidden in every case.
     */
    private fun onDeleteResult(code: Int?, id: Long) {
        if (code == 0) {
            adapter.removeItem(id)
        }
        showLoadingProgress(false)
    }

    private fun showLoadingProgress(showLoading: Boolean, content: String = "") {
        // The result may arrive from the view model's IO coroutine, so view changes are posted to
        // the main thread. The launch is dropped if the lifecycle is already destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            if (showLoading) {
                binding.loading.progressBar.visibility = View.VISIBLE
                binding.loading.loadingText.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(content)) {
                    binding.loading?.loadingText?.text = content
                } else {
                    binding.loading?.loadingText?.text =
                        getString(R.string.internet_loading)
                }
            } else {
                binding.loading.progressBar.visibility = View.GONE
                binding.loading.loadingText.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        binding.appList.layoutManager = LinearLayoutManager(this)
        (binding.appList.layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        adapter = AppAdapter()
        binding.appList.adapter = adapter
        // The caller must put a JSON array under "instant_app_list"; if the extra is missing, the
        // cast to String throws.
        val jsonData = intent.getStringExtra("instant_app_list") as String
        val data: ArrayList<WechatInstantApp> =
            Gson().fromJson(jsonData, object : TypeToken<List<WechatInstantApp>>() {}.type)
        // With an empty list, the empty view replaces the list and the adapter keeps null items.
        if (data.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.appList.visibility = View.GONE
        } else {
            adapter.setItems(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which reads its views.
        binding = WechatInstantAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title = getString(R.string.guard_instant_app_white_list)
        setCustomTitle(title)
        initView()
    }
}
