package com.dalralia.homeworkremind.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalralia.homeworkremind.ConnectivityMonitor
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalralia.homeworkremind.utils.ImmersiveHelper
import com.dalralia.homeworkremind.utils.TimeTools
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.ActivityRemindListBinding
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 孩子的作业列表：从服务端分页拉取，点击进入详情，选择模式下批量删除
 */
class RemindListActivity : AppCompatActivity() {

    companion object Launcher {
        private const val TAG = "RemindListActvty"

        fun getTag(): String = TAG

        fun startRemindList(context: Context, childId: Long = TimeUtil.currentChildId(), withAnimation: Boolean = true) {
            val i = Intent(context, RemindListActivity::class.java)
            i.putExtra("keyChildId", childId)
            // 返回已打开的列表，而不是再叠一个
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(i)
            if (!withAnimation && context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    private val binding by lazy { ActivityRemindListBinding.inflate(layoutInflater) }
    private val listViewModel by lazy {
        ViewModelProvider(this, HomeworkViewModelFactory()).get(RemindListViewModel::class.java)
    }
    private val homeworkViewModel by lazy {
        ViewModelProvider(this, HomeworkViewModelFactory()).get(HomeworkViewModel::class.java)
    }
    private val items = mutableListOf<HomeWorkBean>()
    private val adapter = HomeworkAdapter()
    private var childId = 0L
    private var page = 1
    private var loading = false
    private var lastPageFull = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveHelper.setImmersive(this, true)
        setContentView(binding.root)
        childId = intent.getLongExtra("keyChildId", TimeUtil.currentChildId())
        Logger.info(TAG, "onCreate childId = $childId")

        binding.homeworkList.adapter = adapter
        binding.homeworkList.setOnItemClickListener { _, _, position, _ -> onItemClick(items[position]) }
        binding.homeworkList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) {
                if (total > 0 && first + visible >= total && lastPageFull && !loading) {
                    loadPage(page + 1)
                }
            }
        })
        binding.back.setOnClickListener { onBackPressed() }
        binding.btnSelect.setOnClickListener { listViewModel.setSelectMode(!listViewModel.isAllSelected()) }
        binding.checkAll.setOnClickListener {
            listViewModel.selectedIds.clear()
            if (binding.checkAll.isChecked) {
                items.forEach { listViewModel.selectedIds.add(it.id) }
            }
            listViewModel.setAllSelected(binding.checkAll.isChecked)
            adapter.notifyDataSetChanged()
        }
        binding.btnDeleteSelected.setOnClickListener { confirmDelete() }

        homeworkViewModel.getHomeworks(childId).observe(this) { list ->
            items.clear()
            items.addAll(list)
            listViewModel.selectedIds.retainAll(list.map { it.id }.toSet())
            binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        }
        listViewModel.allSelected.observe(this) { selectMode ->
            val visibility = if (selectMode) View.VISIBLE else View.GONE
            binding.checkAll.visibility = visibility
            binding.btnDeleteSelected.visibility = visibility
            binding.btnSelect.setText(if (selectMode) R.string.homework_dlg_btn_cancel else R.string.homework_list_select)
            adapter.notifyDataSetChanged()
        }
        listViewModel.allSelectedState.observe(this) { binding.checkAll.isChecked = it }
        listViewModel.hasSelection.observe(this) { binding.btnDeleteSelected.isEnabled = it }
        ConnectivityMonitor.getConnectivityLiveData().observe(this) {
            binding.noNetworkLayout.visibility = if (ConnectivityMonitor.isNetworkConnected(this)) View.GONE else View.VISIBLE
        }
        loadPage(1)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 另一个孩子的列表：按新的 childId 重新打开
        if (intent.getLongExtra("keyChildId", childId) != childId) {
            setIntent(intent)
            recreate()
        }
    }

    private fun loadPage(newPage: Int) {
        loading = true
        HomeworkRepository.getNetHomeworkListPage(childId, newPage, { size ->
            lifecycleScope.launch(Dispatchers.Main) {
                page = newPage
                lastPageFull = size >= HomeworkRepository.PAGE_SIZE
                loading = false
            }
        }, { error ->
            Logger.error(TAG, "loadPage $newPage error = $error")
            lifecycleScope.launch(Dispatchers.Main) { loading = false }
        })
    }

    private fun onItemClick(bean: HomeWorkBean) {
        if (!listViewModel.isAllSelected()) {
            RemindDetailActivity.startRemindDetailActivity(this, childId, bean.id)
            return
        }
        if (!listViewModel.selectedIds.remove(bean.id)) {
            listViewModel.selectedIds.add(bean.id)
        }
        listViewModel.setAllSelected(listViewModel.selectedIds.size == items.size)
        adapter.notifyDataSetChanged()
    }

    private fun confirmDelete() {
        val message = getString(R.string.homework_dlg_delete_msg, listViewModel.getSelectedCount())
        QKAlertDialog.Builder(this).setTitle(R.string.homework_dlg_delete_tips).setMessage(message)
            .setPositiveButton(R.string.homework_dlg_btn_delete) { _, _ ->
                listViewModel.deleteAllSelected(childId, { ids ->
                    Logger.info(TAG, "deleted $ids")
                    lifecycleScope.launch(Dispatchers.Main) { listViewModel.setSelectMode(false) }
                }, { error ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        val noExist = error.message == HomeworkRepository.BODY_CODE_NO_EXIST.toString()
                        Toast.makeText(this@RemindListActivity,
                            if (noExist) R.string.homework_no_exist else R.string.homework_delete_fail_tips, Toast.LENGTH_LONG).show()
                    }
                })
            }
            .setNegativeButton(R.string.homework_dlg_btn_cancel, null)
            .create().apply {
                show()
                getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(getColor(R.color.homework_dialog_button))
            }
    }

    private inner class HomeworkAdapter : BaseAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Any = items[position]
        override fun getItemId(position: Int): Long = items[position].id

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.homework_list_item, parent, false)
            val bean = items[position]
            view.findViewById<TextView>(R.id.item_title).text = bean.parseTitle()
            view.findViewById<TextView>(R.id.item_end_time).text =
                getString(R.string.homework_end_time_label) + TimeTools.formatUTC(bean.endTime, "yyyy年MM月dd日 HH:mm")
            view.findViewById<TextView>(R.id.item_status).text = when (bean.status) {
                1 -> getString(R.string.homework_status_done)
                2 -> getString(R.string.homework_status_doing)
                3 -> getString(R.string.homework_status_undone)
                else -> ""
            }
            val check = view.findViewById<CheckBox>(R.id.item_check)
            check.visibility = if (listViewModel.isAllSelected()) View.VISIBLE else View.GONE
            check.isChecked = bean.id in listViewModel.selectedIds
            view.alpha = if (bean.isOverdue()) 0.3f else 1.0f
            return view
        }
    }
}
