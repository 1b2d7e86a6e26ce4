/*
 * Shows the blocked-URL list from the repository and lets the user add or edit entries in
 * AddUrlActivity, open an entry in a browser after a warning dialog, and delete several entries at
 * once. Control runs through the view model's LiveData. windowState (NORMAL, EDIT or ALL_SELECT)
 * sets the title button and editMode. editMode swaps the bottom buttons and posts a redraw through
 * dataHandler, and urlList feeds the adapter. selectedIds is shared by the checkbox listener, row
 * binding, the window-state observer and deleteSelected. onCreate must inflate both bindings
 * before initView, which wires the observers and only then starts the first load.
 */
package com.dalrira.parent.lock.parent.blackurl

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.databinding.ActivityUrlManageBinding
import com.dalrira.parent.lock.parent.databinding.DialogUrlWarningBinding
import com.dalrira.parent.lock.parent.databinding.ItemBlackUrlBinding
import com.dalrira.parent.lock.parent.blackurl.BlackUrlRepository as UrlManageRepository

import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.http.bean.BlackUrlItem
import com.dalrira.parent.lock.parent.http.bean.BlackUrlPageResult
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ToastUtil

class UrlManageActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null

    private lateinit var viewModel: UrlManageViewModel

    lateinit var binding: ActivityUrlManageBinding
    /**
     * Both bindings are inflated in onCreate before initView runs, because initView writes into
     * dialogBinding while building the warning dialog.
     */
    lateinit var dialogBinding: DialogUrlWarningBinding

    private var adapter: UrlAdapter? = null

    /**
     * Ids of the checked rows. bind() reads this list to restore each checkbox when a row view is
     * reused.
     */
    private val selectedIds = mutableListOf<Long>()

    /**
     * Row count reported by the server page result; a value above zero picks the list layout over
     * the empty layout.
     */
    private var totalCount: Long? = null

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Loaded from KeyValueStore in initView; when true, visiting a URL skips the warning dialog.
     */
    private var ignoreWarning: Boolean = false
    /**
     * Row whose URL the warning dialog's positive button opens.
     */
    private var pendingItem: BlackUrlItem? = null

    /**
     * Set while a delete request is in flight so a second tap only shows a toast; the callback
     * clears it on success and on failure.
     */
    @Volatile
    private var processing: Boolean = false

    // Cycles normal -> edit -> select all -> edit
    private val modeToggleListener = View.OnClickListener { v ->
        if (viewModel.windowState().value == WindowState.NORMAL)
            viewModel.windowState().value = WindowState.EDIT
        else if (viewModel.windowState().value == WindowState.EDIT)
            viewModel.windowState().value = WindowState.ALL_SELECT
        else if (viewModel.windowState().value == WindowState.ALL_SELECT)
            // Going back to EDIT with every row still selected makes the EDIT observer clear the
            // selection, so this tap deselects all.
            viewModel.windowState().value = WindowState.EDIT
    }

    /**
     * One listener serves every row. It reads the item from the parent view's tag, which bind()
     * sets on the row root, so the buttons must sit directly inside that root.
     */
    private val itemClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.item_content -> {
                val checkbox = v.findViewById<CheckBox>(R.id.checkbox)
                // The checkbox is visible only in edit mode, so outside it a row tap does nothing.
                // Toggling it fires checkChangeListener.
                if (checkbox.visibility == View.VISIBLE)
                    checkbox.isChecked = !checkbox.isChecked
            }
            R.id.edit_btn ->
                openEditor((v.parent as ViewGroup).tag as BlackUrlItem)
            R.id.visit_btn -> {
                val item = (v.parent as ViewGroup).tag as BlackUrlItem
                checkAndVisit(item)
            }
        }
    }

    private lateinit var warningDialog: QKAlertDialog

    private val dataHandler = DataChangeHandler()
    /**
     * Handler() binds to the looper of the thread that builds the activity. The redraw therefore
     * runs on a later main-loop pass rather than inside the editMode observer.
     */
    inner class DataChangeHandler : Handler(){
        override fun handleMessage(msg: Message) {
            Logger.debug("UrlManage.DataSetChanged")
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Also fires when bind() changes a reused checkbox's state. The contains() checks make that a
     * no-op for the list, but the delete-button update at the end still runs.
     */
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val item = (buttonView?.parent as ViewGroup).tag as BlackUrlItem
        val id = item.id!!

        Logger.debug("id = $id, checked = $isChecked")
        if (isChecked) {
            if (!selectedIds.contains(id)) {
                selectedIds.add(id)
                // Checking the last unchecked row switches to ALL_SELECT so the title button shows
                // the quit label.
                if (selectedIds.size == adapter?.itemCount) {
                    if (viewModel.windowState().value != WindowState.ALL_SELECT) {
                        viewModel.windowState().value = (WindowState.ALL_SELECT)
                    }
                }
            }
        } else {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
                // Example: three rows all selected and one unchecked gives 2 < 3, so the state
                // returns to EDIT. The EDIT observer clears only when the size equals the item
                // count, so the two stay selected.
                if (selectedIds.size < adapter!!.itemCount) {
                    if (viewModel.windowState().value != WindowState.EDIT) {
                        viewModel.windowState().value = (WindowState.EDIT)
                    }
                }
            }
        }
        if (selectedIds.size > 0) {
            if (!binding.deleteButton.isEnabled)
                binding.deleteButton.isEnabled = true
        } else {
            if (binding.deleteButton.isEnabled)
                binding.deleteButton.isEnabled = false
        }
    }

    /**
     * Exactly one of loading, empty, error or list is shown. The title button is visible only with
     * the list, so edit mode can only be entered with rows on screen.
     */
    private fun showState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                binding.loadingLayout.root.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                binding.netErrorLayout.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                rightButtonText?.visibility = View.INVISIBLE
            }
            STATE_NET_ERROR -> {
                binding.netErrorLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                binding.loadingLayout.root.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                rightButtonText?.visibility = View.INVISIBLE
            }
            STATE_EMPTY -> {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.loadingLayout.root.visibility = View.GONE
                binding.netErrorLayout.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                rightButtonText?.visibility = View.INVISIBLE
            }
            STATE_SUCCESS -> {
                binding.loadingLayout.root.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
                binding.netErrorLayout.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
                rightButtonText?.visibility = View.VISIBLE
            }
        }
    }

    private fun initView() {
        recyclerView = binding.recyclerView
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = UrlAdapter()
        recyclerView?.adapter = adapter

        viewModel = ViewModelProvider(this).get(UrlManageViewModel::class.java)

        // Registered during onCreate, as the result API requires before the activity starts. The
        // list reloads only when the editor returns RESULT_OK with a "result" extra of 0; a
        // missing extra reads as -1 and is ignored.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    val reason = it.getIntExtra("result", -1)
                    if (reason == 0) {
                        initData()
                    }
                }
            }
        }

        binding.addButton.setOnClickListener {
            openEditor()
        }

        // Disabled until a checkbox is checked; checkChangeListener and updateEditMode keep it in
        // step with selectedIds.
        binding.deleteButton.isEnabled = false
        binding.deleteButton.setOnClickListener {
            if (selectedIds.isEmpty()) {
                ToastUtil.showToast(this, R.string.guard_intercept_blackurl_no_select_tip)
            } else {
                deleteSelected()
            }
        }

        binding.cancelButton.setOnClickListener {
            viewModel.windowState().value = WindowState.NORMAL
        }

        // The title button's text and handler change with the state. Every branch except NORMAL
        // sets editMode again. LiveData.setValue notifies observers even when the value is
        // unchanged, so each state change redraws the rows.
        viewModel.windowState().observe(this, Observer {
            if (adapter?.itemCount!! >= 0) {
                when (it) {
                    WindowState.NORMAL -> {
                        rightButtonText?.text = getString(R.string.guard_intercept_blackurl_manage)
                        rightButtonText?.setOnClickListener (modeToggleListener)
                        selectedIds.clear()
                        viewModel.editMode().value = (false)
                    }
                    WindowState.EDIT -> {
                        updateRightButton(getString(R.string.guard_intercept_blackurl_choose_all), modeToggleListener)
                        // Reached after a toggle out of ALL_SELECT. Unchecking a row leaves fewer
                        // ids than rows, so that partial selection is kept.
                        if (selectedIds.size == adapter?.itemCount) {
                            selectedIds.clear()
                        }
                        viewModel.editMode().value = (true)
                    }
                    WindowState.ALL_SELECT -> {
                        updateRightButton(getString(R.string.guard_intercept_blackurl_choose_quit), modeToggleListener)
                        // Selects every loaded row. The rebind then checks each box, and the boxes
                        // that change fire checkChangeListener, which enables the delete button.
                        adapter?.getCheckedIds()?.let { ids ->
                            selectedIds.clear()
                            selectedIds.addAll(ids)
                        }
                        viewModel.editMode().value = (true)
                    }
                    else -> {}
                }
            }

        })
        viewModel.editMode().observe(this, Observer {
            Logger.debug("UrlManage.editStateChanged")
            updateEditMode(it)
        })

        viewModel.urlList().observe(this, Observer {
            adapter?.setItems(it)
        })

        ignoreWarning = KeyValueStore.getInstance().getBoolean(KV_KEY_BLACKURL_WARNING, false)
        dialogBinding.tipText.setText(R.string.guard_intercept_blackurl_risk_tips)
        // Built once and reused for every visit. With cancel disabled, only its two buttons close
        // it.
        warningDialog = QKAlertDialog.Builder(this)
            .setTitle(R.string.guard_intercept_blackurl_risk_title)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        warningDialog.setButton(
            DialogInterface.BUTTON_POSITIVE, getString(R.string.visit))
        { dialog, _ ->
            pendingItem?.let { item ->
                item.url?.let { url ->
                    if (dialogBinding.ignoreCheckbox.isChecked) {
                        ignoreWarning = true
                        KeyValueStore.getInstance().putBoolean(KV_KEY_BLACKURL_WARNING, true)
                    }
                    openUrl(url)
                }
            }
            dialog.dismiss()
        }
        warningDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel))
        { dialog, _ ->
            dialog.dismiss()
        }
        warningDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(getColor(R.color.app_mgr_auxiliary_color))

        // Runs after the observers are attached so the first urlList value reaches the adapter.
        initData()
    }

    private fun initData() {
        showState(STATE_LOADING)
        loadList()
    }

    private fun loadList() {
        val repo = UrlManageRepository.getInstance()
        // Code 0 is success, and data is then cast to BlackUrlPageResult. Any other code shows the
        // network-error layout whatever the cause. The list goes to the view model, whose observer
        // passes it to the adapter.
        repo.loadUrls { res ->
            if (res.code == 0) {
                val result = res.data as BlackUrlPageResult
                totalCount = result.count
                if (totalCount!! > 0) {
                    showState(STATE_SUCCESS)
                    result.list?.let {
                        viewModel.urlList().value = it
                    }
                } else {
                    showState(STATE_EMPTY)
                }
            } else {
                showState(STATE_NET_ERROR)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUrlManageBinding.inflate(this.layoutInflater)
        dialogBinding = DialogUrlWarningBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setCustomTitle(getString(R.string.guard_intercept_url_manage))
        initView()
    }

    /**
     * A null item opens the editor to add an entry; otherwise the item is passed under "url_item"
     * for editing.
     */
    private fun openEditor(item: BlackUrlItem? = null) {
        activityLauncher?.launch(
            Intent().apply {
                setClass(this@UrlManageActivity.baseContext, AddUrlActivity::class.java)
                item?.let { item ->
                    putExtra("url_item", item)
                }
            }
        )
    }

    private fun openUrl(url: String) {
        // In restricted mode a tips dialog replaces the browser launch; deleteSelected does the
        // same check.
        if (AppConfig2.isRestricted()) {
            DialogUtils.showYanshiTips(this)
            return
        }
        try {
            Logger.info("BlackUrlManage", "open " + url)
            val intent = Intent(Intent.ACTION_VIEW)
            var uri = Uri.parse(url)
            if (uri.scheme == null)
                uri = Uri.parse("http://$url")
            intent.data = uri
            startActivity(intent)
        } catch (exp: java.lang.Exception) {
            Logger.info("BlackUrlManage", "fail open " + exp)
        }
    }


    private fun deleteSelected() {
        if (AppConfig2.isRestricted()) {
            DialogUtils.showYanshiTips(this)
            return
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.no_network)
        } else if(processing) {
            ToastUtil.showToast(this, R.string.guard_intercept_blackurl_processing_tip)
        } else {
            processing = true
            val repo = UrlManageRepository.getInstance()
            // The ids are copied before the request, because the selection may change before the
            // callback runs and removeIds() needs the ids that were sent.
            val deleted = selectedIds.toMutableList()
            repo.deleteUrls(deleted) { res ->
                if (res.code == 0) {
                    // Deleting every loaded row switches to the empty layout.
                    if (adapter != null && deleted.size == adapter!!.itemCount) {
                        showState(STATE_EMPTY)
                    }
                    // The deleted rows are removed locally instead of reloading, and the screen
                    // returns to NORMAL. On failure the edit mode and selection stay as they were.
                    selectedIds.clear()
                    adapter?.removeIds(deleted)
                    viewModel.windowState().value = WindowState.NORMAL
                } else {
                    ToastUtil.showToast(this, R.string.guard_intercept_blackurl_delete_fail);
                }
                processing = false
            }
        }
    }

    override fun onBackPressed() {
        // Back first leaves edit or select-all mode; only in NORMAL does it close the screen.
        if (viewModel.windowState().value != WindowState.NORMAL)
            viewModel.windowState().value = WindowState.NORMAL
        else
            finish()
    }

    /**
     * Edit mode swaps the add button for delete and cancel. The posted message rebinds every row
     * so each shows either its checkbox or its visit and edit buttons.
     */
    private fun updateEditMode(isEdit: Boolean) {
        if (isEdit) {
            binding.addButton.visibility = View.GONE
            binding.deleteButton.visibility = View.VISIBLE
            binding.cancelButton.visibility = View.VISIBLE
            if (selectedIds.isEmpty()) {
                if (binding.deleteButton.isEnabled)
                    binding.deleteButton.isEnabled = false
            }
        } else {
            binding.addButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
        }
        dataHandler.sendEmptyMessage(0)
    }

    private fun checkAndVisit(item: BlackUrlItem) {
        val url = item.url
        if (ignoreWarning) {
            url?.let {
                openUrl(it)
            }
        } else {
            // Stored for the dialog's positive button, which reads it when tapped.
            pendingItem = item
            warningDialog.show()
        }
    }

    /**
     * Int values held by the view model's windowState LiveData.
     */
    private object WindowState {
        const val NORMAL = 0
        const val EDIT = 1
        const val ALL_SELECT = 2
    }

    /**
     * The STATE_ values are passed to showState. The key stores the ignore-warning choice in
     * KeyValueStore.
     */
    companion object {
        const val STATE_LOADING = 1
        const val STATE_NET_ERROR = 2
        const val STATE_EMPTY = 3
        const val STATE_SUCCESS = 4

        const val KV_KEY_BLACKURL_WARNING = "blackurl_ignore_warning"
    }

    /**
     * Holds its own copy of the rows; checked state lives in the activity's selectedIds, not here.
     */
    inner class UrlAdapter : RecyclerView.Adapter<UrlAdapter.UrlViewHolder>() {
        private val items = mutableListOf<BlackUrlItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
            val binding = ItemBlackUrlBinding.inflate(layoutInflater)
            binding.root.setOnClickListener(itemClickListener)
            binding.visitButton.setOnClickListener(itemClickListener)
            binding.editButton.setOnClickListener(itemClickListener)
            // Listeners are attached once per holder and find their row through the tag, so
            // rebinding does not need to replace them.
            binding.checkbox.setOnCheckedChangeListener(checkChangeListener)

            return UrlViewHolder(binding)
        }

        override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
            val mi = items[position]
            holder.bind(mi)
        }

        /**
         * Returns the id of every loaded row, whatever its checkbox shows; ALL_SELECT uses this to
         * select all.
         */
        fun getCheckedIds(): List<Long> {
            val ids = mutableListOf<Long>()
            items.forEach { i ->
                ids.add(i.id!!)
            }
            return ids
        }

        /**
         * Replaces all rows and redraws the whole list.
         */
        fun setItems(data: List<BlackUrlItem>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        inner class UrlViewHolder(private val binding: ItemBlackUrlBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: BlackUrlItem) {
                // The tag is set before the checkbox state, so a listener call caused by the next
                // lines sees this item and not the row's previous one.
                binding.root.tag = item
                binding.urlText.setText(item.url)
                binding.tagImage.setImageDrawable(getDrawable(getTagDrawable(item.tag!!)))
                if (selectedIds.contains(item.id)) {
                    binding.checkbox.isChecked = true
                } else {
                    binding.checkbox.isChecked = false
                }
                if (viewModel.editMode().value == true) {
                    binding.checkbox.visibility = View.VISIBLE
                    binding.visitButton.visibility = View.GONE
                    binding.editButton.visibility = View.GONE
                } else {
                    binding.checkbox.visibility = View.GONE
                    binding.visitButton.visibility = View.VISIBLE
                    binding.editButton.visibility = View.VISIBLE
                }
            }

            /**
             * Matches the tag text against localized strings; text that matches none of the four
             * falls back to the first drawable.
             */
            private fun getTagDrawable(label: String): Int {
                var imageView = R.drawable.web_url_label_fengxian
                if (label == getString(R.string.guard_intercept_url_manage_tag2)) {
                    imageView = R.drawable.web_url_label_seqing
                } else if (label == getString(R.string.guard_intercept_url_manage_tag3)) {
                    imageView = R.drawable.web_url_label_dubo
                } else if (label == getString(R.string.guard_intercept_url_manage_tag4)) {
                    imageView = R.drawable.web_url_label_qiza
                } else if (label == getString(R.string.guard_intercept_url_manage_tag5)) {
                    imageView = R.drawable.web_url_label_others
                }
                return imageView
            }
        }

        /**
         * Removes through the iterator so deleting while looping does not throw
         * ConcurrentModificationException. Then the whole list is redrawn.
         */
        fun removeIds(deleted: MutableList<Long>) {
            val removeIt = items.iterator()
            while (removeIt.hasNext()) {
                val mi = removeIt.next()
                if (deleted.contains(mi.id)) {
                    removeIt.remove()
                }
            }
            notifyDataSetChanged()
        }
    }
}
