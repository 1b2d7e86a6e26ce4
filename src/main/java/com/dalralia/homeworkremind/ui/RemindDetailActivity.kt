/*
 * Shows one homework reminder for a child and lets the parent mark it done or delete it. An intent
 * supplies the child id, reminder id and source, and handleIntent re-subscribes to the view
 * model's LiveData for that reminder and also starts a network detail fetch. The observer fills
 * every view, reloads the image grid and enables or disables the buttons from the current bean,
 * which it stores for the click handlers. The done and delete actions call the view model with
 * success and failure callbacks that switch to the main thread, dismiss a progress dialog and show
 * a toast on failure.
 */
package com.dalralia.homeworkremind.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.util.TimeUtil as ChildHelper
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.databinding.ActivityRemindDetailBinding
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.Logger as LogUtil
import com.dalralia.homeworkremind.utils.DialogHelper
import com.dalralia.homeworkremind.utils.ImmersiveHelper
import com.dalralia.homeworkremind.view.RoundBorderTransformation as RoundedBorderTransformation
import com.dalralia.homeworkremind.ui.HomeworkViewModelFactory as RemindDetailViewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.android.widget.QkProgressView
import com.dalrira.homeworkremind.view.photopreview.PreviewHelper
import com.dalrira.homeworkremind.view.photopreview.PreviewHelperCallback
import com.dalralia.homeworkremind.ConnectivityMonitor
import com.dalralia.homeworkremind.HomeworkRepository
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalralia.homeworkremind.utils.TimeTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also the click listener for the back, delete and done views, which setClickListeners wires up
 * once the content view is set.
 */
class RemindDetailActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Built lazily through the factory, so the first use in observeChanges creates it.
     */
    private val viewModel: RemindDetailViewModel by lazy {
        ViewModelProvider(this, RemindDetailViewModelFactory()).get(RemindDetailViewModel::class.java)
    }
    /**
     * Lazy, so the layout is inflated on first access, whether that is in onCreate or inside the
     * observer.
     */
    private val binding: ActivityRemindDetailBinding by lazy {
        ActivityRemindDetailBinding.inflate(layoutInflater)
    }

    /**
     * Reminder id from the latest intent; 0 when absent, which blocks both the done and delete
     * actions.
     */
    private var remindId = 0L
    /**
     * Latest value from the observer, or null when the reminder is missing; the click handlers act
     * on this copy.
     */
    private var homeWorkBean: HomeWorkBean? = null
    /**
     * Source tag from the intent; the value "fromNotification" turns off the list screen's
     * animation when going back.
     */
    private var fromSource: String? = null
    /**
     * Backing list for both the image grid adapter and the preview; it is cleared and refilled in
     * place on each update, so the adapter and preview keep the same instance.
     */
    private val imagePath = mutableListOf<String>()
    private var deleteProgressDialog: QKAlertDialog? = null
    private var doneProgressDialog: QKAlertDialog? = null
    private var confirmDialog: QKAlertDialog? = null
    /**
     * True only between onResume and onPause, so the missing-reminder toast only appears while the
     * screen is in the foreground.
     */
    private var resume = false

    companion object Launcher {
        private val TAG = "RemindDetailActvty"

        fun getTag(): String {
            return TAG
        }

        /**
         * Packs the ids and source as extras and starts the screen. Any exception is logged and
         * swallowed, so a failed launch gives no error to the caller.
         */
        fun startRemindDetailActivity(context: Context, childId: Long = ChildHelper.currentChildId(), remindId: Long, bundle: Bundle? = null, from: String = "") {
            try {
                val i = Intent(context, RemindDetailActivity::class.java)
                i.putExtra("keyRemindId", remindId)
                i.putExtra("keyChildId", childId)
                i.putExtra("keyFrom", from)
                // NEW_TASK allows a non-activity context such as a service; CLEAR_TOP with an
                // existing instance delivers the intent to onNewIntent.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The extra bundle is added after the three keys, so a bundle holding the same
                // keys overrides them.
                bundle?.run {
                    i.putExtras(bundle)
                }
                context.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e(TAG, "startRemindDetailActivity error = ${e.message}")
            }
        }
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.btn_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_done).setOnClickListener(this)
    }
    /**
     * Opens the preview at the tapped position over the shared imagePath list; the delete and
     * dismiss callbacks do nothing here.
     */
    fun previewImage(position: Int) {
        PreviewHelper.getInstance().show(this, imagePath, position, false, object : PreviewHelperCallback{
            override fun saveFileNeedGrant() {
                requestPermissions(PermissionUtils.STORAGE_PERMISSIONS, 1008)
            }
            override fun clickDialogDeleteOk(position: Int) {

            }

            override fun previewDismiss() {
            }
        })
    }
    /**
     * Keeps the dialog in a field so onDestroy can dismiss it if it is still showing; the callback
     * receives the index of the chosen button.
     */
    private fun showConfirmDialog(callback: (Int) -> Unit) {
        confirmDialog = DialogHelper.showDialog(
            this,
            getString(R.string.homework_dlg_done_tips),
            getString(R.string.homework_dlg_done_msg),
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            true,
            callback
        )
    }
    /**
     * Builds a non-cancelable spinner dialog with the deleting text; dismissDeleteProgress closes
     * it from the request callbacks. Failures while building are only logged.
     */
    private fun showDeleteProgress() {
        try {
            val progressLayout = LayoutInflater.from(this).inflate(R.layout.homework_progressview, null)
            val progressView = progressLayout.findViewById<View>(R.id.progress_view) as QkProgressView
            val progressText = progressLayout.findViewById<TextView>(R.id.progress_text)

            progressText.text = resources.getString(R.string.homework_deleting)
            progressView.setType(1)
            progressView.start()

            deleteProgressDialog = QKAlertDialog.Builder(this)
                .setView(progressLayout)
                .create().apply {
                    setCancelable(false)
                    show()
                }
        } catch (e: Exception) {
            LogUtil.e(RemindListActivity.Launcher.getTag(), "showProgressView Exception $e")
        }
    }

    /**
     * Same as the delete progress but with the done text and its own field, so each action's
     * callbacks close only their own dialog.
     */
    private fun showDoneProgress() {
        try {
            val progressLayout = LayoutInflater.from(this).inflate(R.layout.homework_progressview, null)
            val progressView = progressLayout.findViewById<View>(R.id.progress_view) as QkProgressView
            val progressText = progressLayout.findViewById<TextView>(R.id.progress_text)

            progressText.text = resources.getString(R.string.homework_done_ing)
            progressView.setType(1)
            progressView.start()

            doneProgressDialog = QKAlertDialog.Builder(this)
                .setView(progressLayout)
                .create().apply {
                    setCancelable(false)
                    show()
                }
        } catch (e: Exception) {
            LogUtil.e(RemindListActivity.Launcher.getTag(), "showProgressView Exception $e")
        }
    }

    /**
     * Safe to call when the dialog was never created or is already closed.
     */
    private fun dismissDeleteProgress(){
        deleteProgressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun dismissDoneProgress(){
        doneProgressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * A null intent skips reading the extras, so the previous ids stay in use, yet the observers
     * and the network fetch still run.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.run {
            // When the extra is missing, the id falls back to the current child; a non-positive id
            // only shows a toast and the flow still continues.
            childId = intent.getLongExtra("keyChildId", ChildHelper.currentChildId())
            if (childId <= 0) {
                Toast.makeText(this@RemindDetailActivity, R.string.homework_no_child, Toast.LENGTH_LONG).show()
            }
            remindId = intent.getLongExtra("keyRemindId", 0)
            fromSource = intent.getStringExtra("keyFrom")
            LogUtil.e(TAG, "handleIntent childId = $childId, remindId = $remindId, from = $fromSource")
        }

        // Runs on every intent, including onNewIntent. Each call replaces the observers with ones
        // keyed to the remindId read just above, so remindId must be assigned first.
        observeChanges()

        // The fetch results are only logged here; the displayed data comes from the LiveData
        // observed above.
        HomeworkRepository.getNetHomeworkDetail(childId, remindId, {
            if (it != null) {
                LogUtil.e(TAG, "getNetHomeworkDetail = $it")
            } else {
                LogUtil.e(TAG, "getNetHomeworkDetail return NULL")
            }
        }, {
                LogUtil.e(TAG, "getNetHomeworkDetail ERROR = $it")
            })
    }

    /**
     * Limits the missing-reminder toast to once per activity instance.
     */
    private var toastShown = false
    /**
     * Holds the LiveData currently observed so the next call can detach it before subscribing to a
     * new reminder id.
     */
    private var homeworkLiveData: LiveData<*>? = null
    /**
     * Captured on first access inside the observer, before any overdue styling is applied, so
     * later updates can restore the layout's original look.
     */
    private val statusDefaultBackground by lazy { binding.tvStatus.background }
    private val statusDefaultTextColors by lazy { binding.tvStatus.textColors }
    /**
     * Detaches the old reminder observer, then subscribes to the current remindId and re-registers
     * the connectivity observer. Each observer run rebuilds the whole screen from the bean, or
     * clears it when the bean is null.
     */
    private fun observeChanges() {
        homeworkLiveData?.removeObservers(this)
        val liveData = viewModel.observeHomework(remindId)
        homeworkLiveData = liveData
        liveData.observe(this) { bean: HomeWorkBean? ->
            homeWorkBean = bean

            if (bean != null) {
                LogUtil.i(TAG, "on observeChanges remindId = $remindId, bean : $bean")
                // 动态设置状态样式
                val isOverdue = bean.isOverdue()
                // Statuses 1, 2 and 3 show the tag with done, doing and undone text; any other
                // value, for example 0, hides it and sets empty text.
                val statusVisible = if (bean.status == 1 ||
                    bean.status == 2 ||
                    bean.status == 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val status = when (bean.status) {
                    1 -> getString(R.string.homework_status_done)
                    2 -> getString(R.string.homework_status_doing)
                    3 -> getString(R.string.homework_status_undone)
                    else -> ""
                }
                // 视图绑定
                binding.apply {
                    tvStatus.visibility = statusVisible
                    tvStatus.text = status
                    gridImages.visibility = View.VISIBLE

                    tvTitle.text = bean.parseTitle()
                    tvDetail.text = bean.parseDetail()

                    // Start and end times are formatted as UTC with the given pattern.
                    tvStartTime.text = "${TimeTools.formatUTC(bean.startTime,"yyyy年MM月dd日 HH:mm")}"
                    tvEndTime.text = "${TimeTools.formatUTC(bean.endTime,"yyyy年MM月dd日 HH:mm")}"
                    // Reset on every update so a reminder that stops being overdue drops the
                    // overdue tag style.
                    tvStatus.background = statusDefaultBackground
                    tvStatus.setTextColor(statusDefaultTextColors)
                    // A done reminder disables the done button; only a done and overdue one gets
                    // the overdue tag background and color.
                    if(bean.status == 1){
                        binding.btnDone.isEnabled = false
                        binding.btnDone.background = getDrawable(R.drawable.homework_btn_disabled)
                        binding.btnDone.setTextColor(getColor(R.color.homework_text_done))
                        if(isOverdue){
                            tvStatus.background = getDrawable(R.drawable.homework_tag_overdue)
                            tvStatus.setTextColor(getColor(R.color.homework_text_overdue))
                        }
                    }else{
                        binding.btnDone.isEnabled = true
                        binding.btnDone.background = getDrawable(R.drawable.homework_btn_enabled)
                        binding.btnDone.setTextColor(getColor(R.color.homework_text_normal))
                    }
                    // Overdue reminders dim every detail view to 0.3, for example title and dates;
                    // others are shown at full opacity 1.0.
                    val alpha = if(isOverdue) 0.3f else 1.0f
                    tvStatus.alpha = alpha
                    tvTitle.alpha = alpha
                    tvDetail.alpha = alpha
                    tvStartTime.alpha = alpha
                    tvEndTime.alpha = alpha
                    tvDeadlineLabel.alpha = alpha
                    tvStartLabel.alpha = alpha
                    gridImages.alpha = alpha
                }

                val imagesUrl = bean.getImagePathOrUrl()
                // The list is cleared even when the new bean has no images, so the grid never
                // shows images from an earlier reminder.
                imagePath.clear()
                if(imagesUrl != null && !imagesUrl.isNullOrEmpty()) {
                    LogUtil.i(TAG, "on observeChanges imagesUrl = $imagesUrl")
                    imagePath.addAll(imagesUrl)
                } else {
                    LogUtil.e(TAG,"on observeChanges EMPTY imagesUrl = $imagesUrl")
                }
                // The adapter and click listener are created on the first bean only; later updates
                // just refresh the grid over the refilled list.
                val adapter = binding.gridImages.adapter
                if (adapter == null) {
                    binding.gridImages.adapter = ImageAdapter(this)
                    binding.gridImages.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                        previewImage(position)
                    }
                } else {
                    (adapter as? ImageAdapter)?.notifyDataSetChanged()
                }
                // Delete is enabled only while a bean is present and is disabled again in the null
                // branch.
                findViewById<ImageView>(R.id.btn_delete).setClickable(true)
                findViewById<ImageView>(R.id.btn_delete).setEnabled(true)
            }else {
                LogUtil.e(TAG, "on observeChanges NULL bean, remindId = $remindId, bean = $bean")
                // A missing reminder blanks the texts, hides the status tag and grid, and disables
                // done.
                binding.apply {
                    tvStatus.visibility = View.GONE
                    tvTitle.text = ""
                    tvDetail.text = ""
                    tvStartTime.text = ""
                    tvEndTime.text = ""
                    btnDone.isEnabled = false
                    binding.btnDone.background = getDrawable(R.drawable.homework_btn_disabled)
                    binding.btnDone.setTextColor(getColor(R.color.homework_text_done))
                    gridImages.visibility = View.GONE
                    tvDeadlineLabel.alpha = 0.3f
                    tvStartLabel.alpha = 0.3f
                }
                if(resume && !toastShown) {
                    Toast.makeText(this@RemindDetailActivity, R.string.homework_no_exist, Toast.LENGTH_SHORT).show()
                    toastShown = true
                }
                findViewById<ImageView>(R.id.btn_delete).setClickable(false)
                findViewById<ImageView>(R.id.btn_delete).setEnabled(false)
            }
        }


        // Removing this activity's observers first keeps repeated calls from stacking duplicate
        // connectivity observers.
        ConnectivityMonitor.getConnectivityLiveData().removeObservers(this@RemindDetailActivity)
        ConnectivityMonitor.getConnectivityLiveData().observe(this@RemindDetailActivity) { connectionAvailable ->
            val fixConnect = ConnectivityMonitor.isNetworkConnected(this@RemindDetailActivity)
            LogUtil.d(TAG, "connectionAvailable = $connectionAvailable, fixConnect = $fixConnect")
            findViewById<View>(R.id.no_network_layout).visibility = if (!fixConnect) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inner class, so it reads the activity's imagePath directly and its count follows that list's
     * current size.
     */
    inner class ImageAdapter(val mContext: Context) : BaseAdapter() {
        override fun getCount(): Int = imagePath.size
        override fun getItem(position: Int): Any = imagePath[position]
        override fun getItemId(position: Int): Long = position.toLong()
        /**
         * Reuses a recycled view through the holder kept in its tag; otherwise it inflates the
         * item layout and stores a new holder.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val holder: ViewHolder
            var view = convertView

            if (view == null) {
                val itemView = layoutInflater.inflate(R.layout.homework_image_item, null)
                holder = ViewHolder().apply {
                    imageView = itemView.findViewById<View>(R.id.item_image_affix) as ImageView
                    deleteView = itemView.findViewById<View>(R.id.delete) as ImageView
                }
                itemView.tag = holder
                view = itemView
            } else {
                holder = view.tag as ViewHolder
            }

            val cornerRadius = mContext.resources.getDimension(R.dimen.homework_image_corner)
            val borderColor = ContextCompat.getColor(mContext, R.color.homework_image_stroke_color)
            val borderWidth = mContext.resources.getDimensionPixelSize(R.dimen.homework_image_stroke_width)
            val roundedTransformation = RoundedBorderTransformation(mContext, borderWidth, borderColor, cornerRadius)
            // Requests the bitmap at the image view's current size, center-cropped and then
            // rounded with a border, with a placeholder shown during loading.
            val options = RequestOptions().override(holder.imageView!!.width, holder.imageView!!.height).transform(MultiTransformation<Bitmap>(CenterCrop(), roundedTransformation)).placeholder(ContextCompat.getDrawable(mContext, R.drawable.homework_remind_image_placehodler))
            var request = Glide.with(mContext).load(imagePath[position]).apply(options)

            request.into(holder.imageView!!)

            // The per-image delete icon is always hidden on this read-only screen.
            holder.deleteView!!.visibility = View.GONE
            return view!!
        }

        private inner class ViewHolder {
            var imageView: ImageView? = null
            var deleteView: ImageView? = null

        }
    }

    /**
     * Starts at the current child and is replaced by the intent extra in handleIntent.
     */
    private var childId: Long = ChildHelper.currentChildId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e(TAG, "onCreate this = $this")
        ImmersiveHelper.setImmersive(this, true)
        // Runs before setContentView; the binding is lazy, so its views exist when the observer
        // first fires after start.
        handleIntent(intent)
        setContentView(binding.root)
        setClickListeners()
    }

    /**
     * Always reopens the reminder list before finishing, rather than relying on the back stack.
     */
    override fun onBackPressed() {
        RemindListActivity.Launcher.startRemindList(this@RemindDetailActivity, withAnimation = fromSource != "fromNotification")
        finish()
    }

    /**
     * Dismisses any dialog still showing so none outlives the window.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e(TAG, "onDestroy this = $this")
        confirmDialog?.takeIf { it.isShowing }?.dismiss()
        dismissDeleteProgress()
        dismissDoneProgress()
    }

    /**
     * With CLEAR_TOP a new reminder can arrive here; handleIntent then switches the observers to
     * the new id.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.e(TAG, "onNewIntent this = $this")
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        resume = false
    }
    override fun onResume() {
        super.onResume()
        resume = true
    }


    /**
     * Back finishes through onBackPressed. Delete asks for confirmation, and done asks through
     * showConfirmDialog before calling the view model.
     */
    override fun onClick(v: View?) {
        LogUtil.verbose(TAG, "onClick")
        if (v == null) {
            LogUtil.e(TAG, "onClick v NULL")
            return
        }
        when (v!!.id) {
            R.id.back -> {
                onBackPressed()
            }
            R.id.btn_delete -> {
                // The delete message is filled with a count of one reminder.
                val homeworkCount = 1
                val streamDeleteMsg = resources.getString(R.string.homework_dlg_delete_msg, homeworkCount)
                QKAlertDialog.Builder(this).setTitle(R.string.homework_dlg_delete_tips).setMessage(streamDeleteMsg)
                    .setPositiveButton(R.string.homework_dlg_btn_delete) { _, _ ->
                        if (homeWorkBean == null) {
                            LogUtil.e(TAG, "click delete,homeWorkBean NULL")
                        }
                        homeWorkBean?.run {
                            // Delete goes ahead only when checkNoNetwork() returns false. The done
                            // action makes no such check.
                            if (!ConnectivityMonitor.checkNoNetwork()) {
                                val homeworkRemindId = this@RemindDetailActivity.remindId
                                // A reminder id of 0 or less stops the request and is only logged.
                                if (homeworkRemindId > 0) {
                                    // On success the activity finishes; both callbacks hop to the
                                    // main thread through lifecycleScope before touching dialogs.
                                    viewModel.deleteHomework(this@RemindDetailActivity.childId, homeworkRemindId, this, {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            dismissDeleteProgress()
                                            finish()
                                        }
                                    }, {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            dismissDeleteProgress()
                                            // A null message stays null and gives the generic
                                            // failure toast; a message that fails to parse becomes
                                            // -1 and is then compared like any other code.
                                            val errorCode = try {
                                                it.message?.toInt()
                                            } catch (e: Throwable) {
                                                -1
                                            }
                                            // Only a code equal to BODY_CODE_NO_EXIST shows the
                                            // no-exist toast; every other code, and null, shows
                                            // the delete failure toast.
                                            if(errorCode == null  || HomeworkRepository.BODY_CODE_NO_EXIST != errorCode){
                                                Toast.makeText(this@RemindDetailActivity, R.string.homework_delete_fail_tips, Toast.LENGTH_LONG).show()
                                            }else{
                                                Toast.makeText(this@RemindDetailActivity, R.string.homework_no_exist, Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    })
                                    // The progress is shown after the request is started; the
                                    // callbacks dismiss it whenever they run.
                                    showDeleteProgress()//显示删除进度条
                                } else {
                                    LogUtil.e(TAG, "click delete, bull id 0")
                                }
                            }
                        }
                    }
                    .setNegativeButton(R.string.homework_dlg_btn_cancel, null)
                    .create().apply {
                        show()
                        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(this@RemindDetailActivity.getColor(R.color.homework_dialog_button))
                    }
            }
            // Only the callback index 0 goes on to mark the reminder done; any other index does
            // nothing.
            R.id.btn_done -> {
                showConfirmDialog { index ->
                    if (index == 0) {
                        if (homeWorkBean == null) {
                            LogUtil.e(TAG, "click dhone, homeWorkBean NULL")
                        } else {
                            homeWorkBean?.run {
                                val homeworkRemindId = this@RemindDetailActivity.remindId
                                if (homeworkRemindId > 0) {
                                    // Unlike delete, the done success callback only dismisses the
                                    // progress and keeps the screen open; failure codes map to
                                    // toasts the same way as for delete.
                                    viewModel.doneHomework(this@RemindDetailActivity.childId, this, {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            dismissDoneProgress()
                                        }
                                    }, {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            dismissDoneProgress()
                                            val errorCode = try {
                                                it.message?.toInt()
                                            } catch (e: Throwable) {
                                                -1
                                            }
                                            if(errorCode == null  || HomeworkRepository.BODY_CODE_NO_EXIST != errorCode){
                                                Toast.makeText(this@RemindDetailActivity, R.string.homework_done_fail_tips, Toast.LENGTH_LONG).show()
                                            }else{
                                                Toast.makeText(this@RemindDetailActivity, R.string.homework_no_exist, Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    })
                                    // Shown right after the request starts, the same way as for
                                    // delete.
                                    showDoneProgress()
                                } else {
                                    LogUtil.e(TAG, "click dhone, bull id 0")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
