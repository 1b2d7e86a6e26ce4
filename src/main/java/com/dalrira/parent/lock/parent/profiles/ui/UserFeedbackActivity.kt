/*
 * A feedback screen where the user writes a problem description, attaches up to five pictures
 * chosen from an album, and submits them for upload. imgItemList backs the grid adapter, and its
 * last entry is the addFlag sentinel (the add tile) whenever fewer than five pictures are held.
 * Tapping the add tile starts the album with request code 101, and onActivityResult appends the
 * chosen path. Submitting runs onClick, then submitFeedback, then a worker thread that compresses
 * the pictures, then FeedbackHandler on the main looper, which shows progress, uploads, and
 * finishes the activity. The worker thread writes imagePaths, and the handler reads it only after
 * receiving HANDLER_MSG_SUBMIT_FEEDBACK.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.android.widget.QkProgressView
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.util.ToastUtil

import app.media.album.engine.image.AlbumImageEngine
import app.feedback.core.permission.PermissionUtil as PermissionHelper
import app.feedback.core.util.ConfigManager
import app.feedback.core.util.ImageCompressor as ImageUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.util.StorageUtil
import lib.feedback.core.util.TaskRunnable
import com.dalrira.parent.lock.parent.util.FeedbackUploader as LogUploader
import com.dalrira.parent.lock.parent.util.Logger

import java.io.File
import java.lang.ref.WeakReference

class UserFeedbackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Newline-separated paths of the compressed pictures, built on the worker thread and passed to
     * uploadLog by the handler.
     */
    private var imagePaths: String? = null
    private var context: Context? = null
    private var submitButton: Button? = null
    private var describeEdit: EditText? = null
    private var imageGrid: GridView? = null
    private var imageAdapter: ImageItemListAdapter? = null
    private var progressDialog: QKAlertDialog? = null
    private var clearDialog: QKAlertDialog? = null

    private var describeStr: String? = null
    /**
     * Set in initData and always ends with "/userFeedback/", so file names are appended straight
     * to it without a separator.
     */
    private var picDir: String = ""
    /**
     * Picture paths in the order they were added, with addFlag as the last entry while there are
     * fewer than five pictures; the adapter reads this list directly for its count and items.
     */
    private val imgItemList = mutableListOf<String>()
    /**
     * Sentinel that marks the add tile, compared by string equality everywhere, so the list must
     * never hold a real path equal to it.
     */
    private var addFlag: String = ""

    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "feedback onCreate..." + this)
        context = this
        // Bound to the main looper so that messages sent from the worker thread in submitFeedback
        // are handled on the UI thread.
        handler = FeedbackHandler(Looper.getMainLooper(), this)
        setContentView(R.layout.activity_user_feedback)
        initView()
        initData()
    }

     private fun initView() {
        setCustomTitle(
            getString(R.string.profile_setting_upload_log)
        )
        submitButton = findViewById(R.id.btn_submit)
        describeEdit = findViewById(R.id.problem_describe)
        /*描述文案不少于5个字符才能提交反馈*/
        describeEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if(s != null){
                    // The length counts untrimmed text, so "abcd" keeps the button disabled while
                    // "abcde" or six spaces enables it; onClick then trims and rejects the empty
                    // case.
                    submitButton?.isEnabled = s!!.length >= 5
                }
            }
        })
        imageGrid = findViewById(R.id.image_grid_add)
        imageGrid!!.visibility = View.VISIBLE
        // A transparent selector removes the default highlight drawn on the tapped grid cell.
        imageGrid!!.selector = ColorDrawable(Color.TRANSPARENT)
        submitButton!!.setOnClickListener(this)
    }

    private fun initData() {
        // This local shadows the field; the folder is resolved from the application, while the
        // adapter below receives the activity field set in onCreate.
        val context: Context = ParentApplication.getInstance()
        /*反馈内容中的图片放在外部图片目录下的userFeedback子目录*/
        picDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.path.toString() + "/userFeedback/"
        val dirFile = File(picDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        // Because picDir ends in a slash, this creates the .nomedia marker inside userFeedback,
        // which tells the media scanner to skip the compressed copies stored there.
        val nomediaFile = File("$picDir.nomedia")
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile()
            } catch (e: Exception) {
                // A failure here is only printed; the folder stays usable for compression.
                e.printStackTrace()
            }
        }
        addFlag = "add"
        imageAdapter = ImageItemListAdapter(this.context)
        imageGrid!!.adapter = imageAdapter
        // The sentinel is added only to an empty list, so the add tile is never duplicated.
        if (imgItemList.size == 0) {
            imgItemList.add(addFlag)
        }
        imageAdapter!!.notifyDataSetChanged()
        // Only the add tile reacts to grid taps; picture tiles are removed through their own
        // delete button set up in getView.
        imageGrid!!.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                if (imgItemList[position] == addFlag) {
                    selectPic()
                }

            }
    }

    private fun selectPic() {
        Logger.debug(TAG, "selectPic")
        // The request code 101 passed to start here is the one onActivityResult matches; it has no
        // link to the handler message with the same value.
        EasyPhotos.createAlbum(this, false, false, AlbumImageEngine.getInstance())
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(101)// 启动相册选择图片
    }

    /**
     * 点击图片使用到的grid adapter
     */
    inner class ImageItemListAdapter(private val context: Context?) : BaseAdapter() {
        /**
         * Uses the enclosing activity's inflater rather than the context passed to the
         * constructor.
         */
        private val inflater: LayoutInflater = layoutInflater

        override fun getCount(): Int {
            return imgItemList.size
        }

        override fun getItem(position: Int): String {
            return imgItemList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses recycled cells through the ViewHolder kept in the view tag; the sentinel cell
         * shows only the add icon, and a picture cell shows the rounded image plus a delete
         * button.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val vh: ViewHolder
            val vw: View
            if (convertView == null) {
                vh = ViewHolder()
                vw = inflater.inflate(R.layout.user_feedback_image_item, null)
                vh.picImage = vw.findViewById(R.id.item_pic_image)
                vh.addImage = vw.findViewById(R.id.item_image_add)
                vh.deleteImage = vw.findViewById(R.id.delete)
                vw.tag = vh
            } else {
                vh = convertView.tag as ViewHolder
                vw = convertView
            }
            val item = getItem(position)
            if (item == addFlag) {
                vh.deleteImage!!.visibility = View.INVISIBLE
                if (vh.picImage != null) {
                    vh.picImage!!.visibility = View.GONE
                }

                if (vh.addImage != null) {
                    vh.addImage!!.visibility = View.VISIBLE
                }

            } else {
                if (vh.addImage != null) {
                    vh.addImage!!.visibility = View.GONE
                }
                if (vh.picImage != null) {
                    vh.picImage!!.visibility = View.VISIBLE
                }

                if (vh.picImage != null) {
                    val corners: Int =
                        vh.picImage!!.resources.getDimension(R.dimen.user_feedback_img_corners).toInt()
                    // The requested size is the ImageView's width and height at bind time, and
                    // Glide center-crops the picture before rounding its corners by the dimension
                    // resource.
                    val options = RequestOptions()
                        /*图片大小*/
                        .override(vh.picImage!!.width, vh.picImage!!.height)
                        /*居中裁剪并将图片四角显示为圆角*/
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(corners)));
                    // context is the activity stored in onCreate before initData built this
                    // adapter.
                    Glide.with(context!!)
                        .load(item)
                        .apply(options) /*Request Options对象中包含了对图片的大小及裁剪属性*/
                        .into(vh.picImage!!)
                }
                vh.deleteImage!!.visibility = View.VISIBLE
                // The position is captured when the cell is bound. For [a,b,c,add], deleting b
                // removes the sentinel to give [a,b,c], then removeAt(1) gives [a,c], and the
                // sentinel is added back to give [a,c,add]. With five pictures and no sentinel,
                // remove(addFlag) simply returns false.
                vh.deleteImage!!.setOnClickListener {
                    imgItemList.remove(addFlag)
                    imgItemList.removeAt(position)
                    if (imgItemList.size < 5) { /*支持传5张图片*/
                        imgItemList.add(addFlag)
                    }
                    imageAdapter!!.notifyDataSetChanged()
                }
            }
            return vw
        }

        private inner class ViewHolder {
            internal var picImage: ImageView? = null
            internal var addImage: ImageView? = null
            internal var deleteImage: ImageView? = null

        }
    }

    private fun submitFeedback() {
        // The predicate strips every character up to and including a space from both ends, which
        // covers control characters as well as spaces.
        describeStr = describeEdit!!.text.toString().trim { it <= ' ' }
        // Disabled to prevent a second submission; the button is not re-enabled because the
        // handler finishes the activity afterwards.
        submitButton?.isEnabled = false
        Logger.verbose(TAG, "submitFeedBack executor")

        Thread(object : TaskRunnable() {
            override fun execute() {
                // Sent first so the progress dialog appears before compression, which may take a
                // while.
                handler?.sendEmptyMessage(HANDLER_MSG_SUBMIT_SHOW_PROGRESS)
                var imgPath = StringBuffer()
                if (imgItemList.size > 0) {
                    // The loop stops at the sentinel, which the add and delete code always keeps
                    // last, so every picture before it is processed.
                    for ((index, item) in imgItemList.withIndex()) {
                        if (item == addFlag) { /*添加标记*/
                            break
                        }
                        try {
                            val file = File(item)
                            if(file.exists()){
                            /*对图片进行有损压缩后保存到反馈图片目录下*/
                            val url = ImageUtil.compressImage(file.path, picDir + index + "_" + file.name, 30)
                            // Two pictures yield "p0\np1\n". Missing files and compression
                            // exceptions are skipped and leave no entry.
                            imgPath.append(url).append("\n")
                            }
                        } catch (e: Exception) {
                            Logger.info(TAG, "submitFeedBack exception " + e)
                            e.printStackTrace()
                        }
                    }
                }
                Logger.info(TAG, "ImgPath =   $imgPath")
                // Written before the message below is sent, so the handler reads the finished
                // string.
                imagePaths = imgPath.toString()
                handler?.sendEmptyMessage(HANDLER_MSG_SUBMIT_FEEDBACK)
            }
        }).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info(TAG, "onActivityResult  requestCode  $requestCode")
        // 0 is Activity.RESULT_CANCELED, so backing out of the album changes nothing.
        if (resultCode == 0) {
            return
        }

        if (data == null) {
            return
        }

        when (requestCode) {
            101 -> {
                // Only the first returned photo is used, and a null path becomes an empty string.
                val photos: ArrayList<Photo> =
                    data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)
                if (photos.size > 0) {
                    val newPath = photos[0].path ?: ""
                    Logger.info(
                        TAG,
                        "onActivityResult  mImgItemList $imgItemList\n newPath:$newPath"
                    )
                    // A picture that is already attached is refused with a toast, and the list
                    // stays unchanged.
                    if (containsImagePath(newPath, imgItemList)) {
                        ToastUtil.showToastText(
                            ParentApplication.getInstance(),
                            getString(R.string.feedback_img_exist)
                        )
                    } else {
                        // For [a,add], this gives [a], then [a,new], then [a,new,add]; with four
                        // pictures the list ends at five entries and the add tile disappears.
                        imgItemList.remove(addFlag)
                        imgItemList.add(newPath)
                        if (imgItemList.size < 5) { /*支持传5张图片*/
                            imgItemList.add(addFlag)
                        }
                        imageAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun containsImagePath(path: String, paths: List<String>?): Boolean {
        // A null list counts as not containing the path.
        return paths != null && paths.any { it == path }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are closed here so that neither stays attached to a destroyed activity's
        // window.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        if (clearDialog != null && clearDialog!!.isShowing) {
            clearDialog!!.dismiss()
        }
        Logger.info(TAG, "mDescribeStr  $describeStr --- $this")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_submit -> {
                // Checks run in this order: empty description, then low storage, then network.
                // Only if all three pass does submitFeedback run.
                describeStr = describeEdit!!.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(describeStr)) {
                    ToastUtil.showToastText(
                        ParentApplication.getInstance(),
                        getString(R.string.problem_describe_content)
                    )
                    return
                }

                // The threshold 100 is compared with StorageUtil.getAvailableSpace() in whatever
                // units that helper returns; when space is low, the user is offered a cleaner
                // instead of a submission.
                if( StorageUtil.getAvailableSpace() < 100){
                    showClearDialog()
                    return
                }

                val network = NetworkUtil.isNetworkAvailable(applicationContext)
                when {
                    network -> {
                        // Wi-Fi and other connections lead to the same submitFeedback call.
                        if (NetworkUtil.isWifiConnected(applicationContext)) {
                            submitFeedback()
                        } else {
                            submitFeedback()
                        }
                    }
                    else -> {
                        if (submitButton == null) return
                        // Without a network, only the button label changes to the no-network text;
                        // nothing is submitted, and the button stays enabled.
                        submitButton!!.setText(R.string.upload_error_no_net)
                    }
                }
            }
        }
    }

    /**
     * A nested class that holds the activity only through a WeakReference, so queued messages do
     * not keep a finished screen alive; messages arriving after collection are logged and dropped.
     */
    class FeedbackHandler(looper: Looper, feedBackActivity: UserFeedbackActivity) :
        Handler(looper) {
        private val activityRef: WeakReference<UserFeedbackActivity> =
            WeakReference(feedBackActivity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity == null) {
                Logger.debug(TAG, "main service exception!")
                return
            }
            when (msg.what) {
                /*反馈成功*/
                HANDLER_MSG_SUBMIT_FEEDBACK_SUCCESS -> {
                    Toast.makeText(activity, R.string.feedback_submit_success, Toast.LENGTH_SHORT)
                        .show()
                }
                HANDLER_MSG_SUBMIT_SHOW_PROGRESS -> {
                    activity.showProgressView()
                }
                // Runs once compression is done: closes the progress dialog, hands the paths and
                // description to uploadLog, and finishes the activity even if uploadLog returns
                // early.
                HANDLER_MSG_SUBMIT_FEEDBACK -> {
                    activity.dismissProgressView()
                    activity.uploadLog(activity.imagePaths, activity.describeStr)
                    activity.finish()
                }
                HANDLER_MSG_SHOW_CLEAR_DIALOG -> {
                    activity.dismissProgressView()
                    activity.showClearDialog()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds a non-cancelable dialog around a started QkProgressView; any exception is logged, and
     * the submission continues without a dialog.
     */
    private fun showProgressView() {
        try {
            /*加载时显示环形进度条*/
            val inflate = LayoutInflater.from(this).inflate(R.layout.feedback_progressview, null)
            val qkProgressView = inflate.findViewById<View>(R.id.progress_view) as QkProgressView
            qkProgressView.setType(1)
            qkProgressView.start()
            // Kept in the field so that dismissProgressView and onDestroy can close it later.
            progressDialog = QKAlertDialog.Builder(this).setView(inflate).create()
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } catch (e: java.lang.Exception) {
            Logger.info(TAG, "showProgressView Exception $e")
        }
    }

    /**
     * 上传反馈内容
     * @param path 压缩后的图片路径
     * @param discribled 问题描述
     */
    private fun uploadLog(path: String?, discribled: String?) {
        Logger.debug(TAG, "uploadLog  $path")
        // The network is checked again at upload time because the state may have changed since
        // onClick.
        if (ParentApplication.checkNetworkUnavailable()) {
            Logger.debug(TAG, "uploadLog: noNetworkCheck")
            return
        }
        // A null description means no upload happens; a null path is sent as an empty string.
        discribled?.let {
            LogUploader.upload(UPLOAD_TYPE_FEEDBACK, path ?: "", it, this)
        }
    }

    private fun dismissProgressView() {
        // Does nothing when no dialog was created or the dialog is already hidden.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 0 is handled here; other codes fall through after the base call.
        if (requestCode != 0) {
            return
        }
        // Once the permissions are granted, the album opens at once; on a refusal, a toast appears
        // only when the system would no longer show a rationale, which is the case after a
        // permanent denial.
        if (permissions.isNotEmpty() && PermissionHelper.verifyPermissions(permissions, grantResults)) {
            selectPic()
        } else if (!shouldShowRequestPermissionRationale(PermissionHelper.PERMISSIONS[0])) {
            val sr = resources.getString(R.string.feddback_permission_refuse)
            Toast.makeText(this, sr, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates a non-cancelable dialog offering to free storage. The positive button opens one
     * specific security app if its package is installed, or otherwise the default cleaner, and
     * dismisses the dialog in either case.
     */
    private fun showClearDialog() {
        clearDialog = QKAlertDialog.Builder(this)
            .setTitle(R.string.dialog_clear_title)
            .setMessage(R.string.dialog_clear_content)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                clearDialog?.dismiss()
            }
            .setPositiveButton(
                R.string.dialog_clear_space
            ) { _, _ ->
                if (ConfigManager.isAppInstalled(
                        applicationContext,
                        "com.qihoo360.mobilesafe"
                    )
                ) {
                    ConfigManager.openMobileSafe(applicationContext)
                } else {
                    ConfigManager.openDefaultCleaner(applicationContext)
                }
                clearDialog?.dismiss()
            }
            .create()

        clearDialog?.setCancelable(false)
        clearDialog?.show()
    }

    /**
     * The message codes are used only within FeedbackHandler, and UPLOAD_TYPE_FEEDBACK is the type
     * passed to the uploader in uploadLog.
     */
    companion object {
        private const val TAG = "UserFeedbackActivity"
        private const val HANDLER_MSG_SUBMIT_FEEDBACK_SUCCESS = 100
        private const val HANDLER_MSG_SUBMIT_FEEDBACK = 101
        private const val HANDLER_MSG_SHOW_CLEAR_DIALOG = 104
        private const val HANDLER_MSG_SUBMIT_SHOW_PROGRESS = 105
        private const val UPLOAD_TYPE_FEEDBACK = 1
    }
}
