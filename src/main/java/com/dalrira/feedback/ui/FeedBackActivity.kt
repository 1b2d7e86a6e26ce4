/*
 * Collects a feedback text, a phone number and up to six picked images, then hands a filled
 * FeedBackInfo to UpLoadService and opens HistoryActivity. onCreate reads the intent extras and
 * builds the views; initData then seeds the image list with the "add" placeholder and, when a
 * feed_back_tag extra is present, loads the stored record on a worker thread through
 * UpdateInfoTask. Submission runs on background threads that compress images into the pic
 * directory and fill FeedBackInfo. Those threads report back only by posting FeedBackHandler
 * messages to the main looper, which show progress or dialogs, or start the upload and finish.
 * imagePaths is shared by the grid adapter, the dialogs and the worker threads.
 */
package com.dalrira.feedback.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.android.widget.QkProgressView
import com.dalrira.feedback.bean.FeedBackInfo
import com.dalrira.feedback.service.UpLoadService

import app.media.album.engine.image.AlbumImageEngine
import com.dalrira.parent.lock.parent.R
import lib.feedback.sdk.StorageConfig as AppPaths
import lib.feedback.core.data.FeedBackManager
import app.feedback.core.permission.PermissionUtil
import app.feedback.core.util.ConfigManager
import app.feedback.core.util.ImageCompressor
import lib.feedback.sdk.util.LogFileUtils as LogFileUtil
import com.dalrira.feedback.util.LogUtil
import lib.feedback.core.util.NetworkUtil
import lib.feedback.sdk.util.FileUtils as PathUtil
import lib.feedback.core.util.TaskRunnable as ThreadTask
import app.feedback.core.util.platform.PlatformUtil
import app.feedback.core.util.prefs.SharedStringUtil

import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList

open class FeedBackActivity : FBaseActivity(), View.OnClickListener {
    /**
     * True when the activity was started with a non-empty feed_back_tag extra. It selects the
     * resubmit path in submitFeedBack and startRetryUpload in HANDLER_SUCC.
     */
    private var fromTag = false
    private var feedBackTag: String? = null
    /**
     * Placeholder entry in imagePaths that marks the grid's "add image" cell. It stays null until
     * initData sets it, so it must be set before the grid is first drawn.
     */
    private var addTag: String? = null
    /**
     * Internal so UpdateInfoTask and FeedBackHandler can replace or read it. Worker threads write
     * its fields, and the main thread later passes it to UpLoadService.
     */
    internal var feedBackInfo: FeedBackInfo? = null
    internal var feedBackDb: FeedBackManager? = null
    private var appContext: Context? = null
    private var submitButton: Button? = null
    private var contentEdit: EditText? = null
    private var phoneEdit: EditText? = null
    private var imageGrid: GridView? = null
    private var describeStr: String? = null
    private var phoneNumber: String? = null
    private var imageAdapter: ImageItemListAdapter? = null
    private var deleteImageDialog: QKAlertDialog? = null
    private var submitDialog: QKAlertDialog? = null
    private var progressDialog: QKAlertDialog? = null
    private var exitDialog: QKAlertDialog? = null
    private var safeDialog: QKAlertDialog? = null
    private var bottomLayout: RelativeLayout? = null
    /**
     * Real image paths in pick order, followed by addTag while fewer than PATHS_NUM_MAX entries
     * are held. Workers stop reading at the placeholder, so it must stay last.
     */
    private var imagePaths: MutableList<String?>? = null
    /**
     * Compressed copies go to picDir under this directory, and each file name is prefixed with the
     * image's index.
     */
    private val logDir = AppPaths.baseDir + "/smartlog"
    private val picDir = "$logDir/pic/"
    /**
     * Posts results from background threads to the main looper. It must be created before
     * initData, which may start UpdateInfoTask.
     */
    internal var handler: Handler? = null
    /**
     * One Toast is reused, so a new message replaces the one showing instead of queueing behind
     * it.
     */
    private var toast: Toast? = null
    private var feedBackName: String? = null
    /**
     * Passed on to the log-file collectors and to setIsmdLogNeed. Read from the
     * feed_back_modern_log extra and 0 when absent.
     */
    private var modernLogFlag = 0
    private var describeHint: String? = null
    /**
     * Set to 7 only on the path without a tag, so a resubmitted record is stored with "0".
     * initView also compares against 7.
     */
    private var categoryId = 0
    private var secondCategoryId = 0
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "feedback onCreate...$this")
        appContext = this
        // The order matters. The extras must be parsed before initView, which reads describeHint,
        // feedBackName and categoryId, and initView must run before initData, which uses
        // imageGrid.
        val looper = Looper.getMainLooper()
        handler = FeedBackHandler(looper, this)
        parseIntentExtras(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initView()
        initData()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Dismisses every dialog that is still showing, so no dialog window outlives the activity.
        if (deleteImageDialog != null && deleteImageDialog!!.isShowing) deleteImageDialog!!.dismiss()
        if (submitDialog != null && submitDialog!!.isShowing) submitDialog!!.dismiss()
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        if (exitDialog != null && exitDialog!!.isShowing) exitDialog!!.dismiss()
        if (safeDialog != null && safeDialog!!.isShowing) safeDialog!!.dismiss()
        LogUtil.info(TAG, "mDescribeStr  $describeStr --- $this")
    }

    /**
     * The action-bar text opens the history list. A failure to start it is only logged.
     */
    override fun onRightClick() {
        val hintIntent = Intent(this@FeedBackActivity, HistoryActivity::class.java)
        try {
            startActivity(hintIntent)
        } catch (e: Exception) {
            LogUtil.info(TAG, "rTc his Error=$e")
        }
    }

    /**
     * Each call creates a fresh FeedBackInfo and an empty image list. With no tag, it reads the
     * hint, the log flag and the second category from the intent, and it restores a saved image
     * list only on this path. With a tag, only fromTag is set, and the record is filled later by
     * UpdateInfoTask.
     */
    private fun parseIntentExtras(savedInstanceState: Bundle?) {
        val intent = intent
        feedBackDb = FeedBackManager.getInstance(application)
        feedBackInfo = FeedBackInfo()
        imagePaths = ArrayList<String?>()
        feedBackTag = intent.getStringExtra(FEED_BACK_TAG)
        if (TextUtils.isEmpty(feedBackTag)) {
            feedBackName = resources.getString(R.string.feddback_setting_help)
            describeHint = getIntent().getStringExtra(FEED_BACK_DESC)
            modernLogFlag = getIntent().getIntExtra(FEED_BACK_MODERNLOG, 0)
            categoryId = 7
            secondCategoryId = getIntent().getIntExtra("second_category_id", 0)
            if (null != savedInstanceState) {
                // Replaces the empty list with the one written by onSaveInstanceState. That list
                // already ends with the placeholder when it was saved below the limit, which is
                // why initData adds one only to an empty list.
                imagePaths = savedInstanceState.getStringArrayList(IMG_PATH_LIST)
                LogUtil.info(TAG, " doBeforeInit  savedInstanceState  ImgPathList ")
            }
            LogUtil.info(TAG, " doBeforeInit  mFeedBackName  " + feedBackName)
        } else {
            fromTag = true
        }
    }

    /**
     * Always returns true, so the base class never handles back itself. An empty description
     * closes at once, and typed text asks for confirmation first.
     */
    override fun interceptBack(): Boolean {
        if (TextUtils.isEmpty(contentEdit?.text)) {
            finish()
        } else {
            showExitDialog()
        }
        return true
    }

    /**
     * The phone number is saved to preferences before any check, so it is pre-filled next time
     * even if submission stops at the record limit. The submit button stays disabled until
     * HANDLER_DATA or HANDLER_SAFE re-enables it, or until HANDLER_SUCC finishes the activity.
     */
    private fun submitFeedBack() {
        describeStr = contentEdit!!.text.toString().trim { it <= ' ' }
        val phoneStr = phoneEdit?.text.toString().trim { it <= ' ' }
        phoneNumber = phoneStr
        savePhone(phoneStr)
        submitButton?.isEnabled = false
        if (fromTag) {
            val retryThread = Thread(object : ThreadTask() {
                public override fun realRun() {
                    var containNewPic = true
                    val content = feedBackInfo?.content
                    val mobile = feedBackInfo?.phoneNumber
                    // containNewPic starts true and is cleared by any difference from the stored
                    // record. A changed description or phone number clears it at once.
                    if (!(describeStr == content && phoneNumber == mobile)) {
                        containNewPic = false
                    } else {
                        val oldImgs =
                            PathUtil.parsePathToImgList(feedBackInfo?.imgPath)
                        var i: Int
                        // Clears the flag if any stored path differs from any current entry. For
                        // example, a stored list ["a"] against the current list ["add"] clears it.
                        for (oldImg in oldImgs.orEmpty()) {
                            i = 0
                            while (i < imagePaths!!.size) {
                                if (oldImg != imagePaths!!.get(i)) {
                                    containNewPic = false
                                    break
                                }
                                i++
                            }
                        }
                        if (containNewPic) {
                            for (item in imagePaths!!) {
                                for (oldImg in oldImgs.orEmpty()) {
                                    if (oldImg != item && item != addTag) {
                                        containNewPic = false
                                        break
                                    }
                                }
                            }
                        }
                        // A null parse result, or more than one current entry (such as one image
                        // plus the placeholder), also clears it. The flag therefore survives only
                        // with unchanged text, a non-null stored list and at most one current
                        // entry equal to every stored path.
                        if (oldImgs == null || imagePaths!!.size > 1) {
                            containNewPic = false
                        }
                    }
                    // When the flag survives, the stored record is handed to HANDLER_SUCC without
                    // rebuilding it.
                    if (containNewPic) {
                        handler?.sendEmptyMessage(HANDLER_SUCC)
                    } else {
                        // The stored record's upload state and identifier are reset to 0 and ""
                        // both in memory and in the database before the record is rebuilt.
                        feedBackInfo?.uploadState = 0
                        feedBackInfo?.identifier = ""
                        feedBackDb?.updateUploadState(feedBackInfo?.tag, 0, "")
                        val count = feedBackDb?.countWithoutSuccess
                        // Ten or more records not yet uploaded blocks a new one. HANDLER_DATA
                        // re-enables the button and shows the limit toast.
                        if (count!! >= 10L) {
                            handler?.sendEmptyMessage(HANDLER_DATA)
                        } else {
                            handler?.sendEmptyMessage(HANDLER_SHOWPRO)
                            feedBackInfo?.content = describeStr
                            feedBackInfo?.phoneNumber = phoneNumber
                            val buffer = StringBuffer()
                            // The loop stops at the placeholder, and files that no longer exist
                            // are skipped. Each image is compressed with argument 30 to picDir +
                            // index + "_" + name. For example, entry 2 "/x/a.jpg" goes to
                            // ".../smartlog/pic/2_a.jpg". The returned paths are joined with "\n".
                            if (imagePaths != null && imagePaths!!.size > 0) {
                                var j = 0
                                while (j < imagePaths!!.size) {
                                    try {
                                        if (imagePaths!!.get(j).equals(addTag)) {
                                            break
                                        }
                                        val item = imagePaths!!.get(j)
                                        val src = File(item)
                                        if (src.exists()) {
                                            val newFilePath = picDir + j + "_" + src.name
                                            val result: String =
                                                ImageCompressor
                                                    .compressImage(
                                                        src.path, newFilePath,
                                                        30
                                                    )
                                            buffer.append(result)
                                            buffer.append("\n")
                                        }
                                    } catch (e1: Exception) {
                                        e1.printStackTrace()
                                    }
                                    j++
                                }
                            }
                            LogUtil.info(TAG, "ImgPath =   $buffer")
                            if (appContext != null) {
                                feedBackInfo!!.appName = appContext!!.applicationInfo.name
                                feedBackInfo!!.appPkg =
                                    appContext!!.packageName
                                feedBackInfo!!.appVercode =
                                    ConfigManager.getVersionCode(appContext).toString()
                                feedBackInfo!!.appVername =
                                    ConfigManager.getVersionName(appContext)
                                feedBackInfo!!.setPreInstall(0)
                            }
                            feedBackInfo!!.imgPath = buffer.toString()
                            // The resubmitted record gets a new tag from the current time in
                            // milliseconds, so it is stored as a new entry and not under
                            // feedBackTag.
                            feedBackInfo!!.tag = System.currentTimeMillis().toString() + ""
                            feedBackInfo!!.categoryId = categoryId.toString() + ""
                            feedBackInfo!!.companyOsid =
                                (SharedStringUtil.getSharedStringData(
                                    applicationContext, "company_os_id"
                                ))
                            feedBackInfo!!.feedbackCategorySubId =
                                secondCategoryId.toString() + ""
                            handler?.sendEmptyMessage(HANDLER_SUCC)
                        }
                    }
                }
            })
            retryThread.start()
        } else {
            // On a new submission logFileType is set here, before the thread starts. The thread
            // reads it back at needlog.
            feedBackInfo?.logFileType = LOGFILETYPE_NO
            LogUtil.verbose(TAG, "submitFeedBack executor")
            val retryThread = Thread(object : ThreadTask() {
                public override fun realRun() {
                    LogUtil.verbose(TAG, "submitFeedBack executor rundo")
                    // The same limit of ten records not yet uploaded applies. The thread returns
                    // before it shows progress, so no progress dialog is left open.
                    val count = feedBackDb?.countWithoutSuccess
                    if (count!! >= 10L) {
                        LogUtil.info(
                            TAG,
                            "submitFeedBack getCountWithoutSuccess > MAX_DB_COUNT return"
                        )
                        handler?.sendEmptyMessage(HANDLER_DATA)
                        return
                    }
                    handler?.sendEmptyMessage(HANDLER_SHOWPRO)
                    // Old log files are cleared before the record is built.
                    LogFileUtil.clearLogFiles()
                    feedBackInfo?.content = describeStr
                    feedBackInfo?.phoneNumber = phoneNumber
                    val buffer = StringBuffer()
                    if (imagePaths != null && imagePaths!!.size > 0) {
                        var j = 0
                        while (j < imagePaths!!.size) {
                            try {
                                if (imagePaths!!.get(j).equals(addTag)) {
                                    break
                                }
                                val item = imagePaths!!.get(j)
                                val src = File(item)
                                if (src.exists()) {
                                    val newFilePath = picDir + j + "_" + src.name
                                    val result: String = ImageCompressor
                                        .compressImage(
                                            src.path, newFilePath, 30
                                        )
                                    buffer.append(result)
                                    buffer.append("\n")
                                }
                            } catch (e1: Exception) {
                                LogUtil.info(TAG, "submitFeedBack exception $e1")
                                e1.printStackTrace()
                            }
                            j++
                        }
                    }
                    LogUtil.info(TAG, "ImgPath =   $buffer")
                    if (feedBackInfo != null) {
                        feedBackInfo!!.imgPath = buffer.toString()
                        feedBackInfo!!.tag = System.currentTimeMillis().toString() + ""
                        feedBackInfo!!.categoryId = categoryId.toString() + ""
                        feedBackInfo!!.companyOsid = SharedStringUtil.getSharedStringData(
                            applicationContext, "company_os_id"
                        )
                        feedBackInfo!!.feedbackCategorySubId = secondCategoryId.toString() + ""
                        var isUpload = true
                        val needlog: Int = feedBackInfo!!.logFileType
                        // When logs are requested, they are zipped under the record's tag, and the
                        // file list is chosen by platform: MTK, then SPRD, with the QC list as the
                        // fallback.
                        if (feedBackInfo != null && LOGFILETYPE_YES == needlog) {
                            LogFileUtil.zipAndDivideLog(feedBackInfo!!.tag)
                            LogUtil.info(TAG, "submitFeedBack zipAndDivideLog ")
                            val files: MutableList<String?> = ArrayList<String?>()
                            if (PlatformUtil.isMtkPlatform()) {
                                files.addAll(
                                    LogFileUtil.getMTKLogFiles(modernLogFlag)
                                )
                            } else if (PlatformUtil.isSprdPlatform()) {
                                files.addAll(
                                    LogFileUtil.getSprdLogFiles(modernLogFlag)
                                )
                            } else {
                                files.addAll(
                                    LogFileUtil.getQCLogFiles(modernLogFlag)
                                )
                            }
                            val freeStoreSize =
                                PathUtil.freeSpaceMb
                            val logSize = PathUtil.getLogFilesSize(files)
                            // Uploading needs at least 200 more free space than the logs take. For
                            // example, 250 free with 60 of logs gives 250 < 260, which raises the
                            // storage dialog and skips the upload.
                            if (freeStoreSize < 200 + logSize) {
                                isUpload = false
                                handler?.sendEmptyMessage(HANDLER_SAFE)
                            } else {
                                feedBackInfo!!.setIsmdLogNeed(modernLogFlag)
                            }
                        } else {
                            // Without logs, both size fields are zeroed.
                            feedBackInfo!!.remainSize = 0L
                            feedBackInfo!!.totalSize = 0L
                        }
                        if (isUpload) handler?.sendEmptyMessage(HANDLER_SUCC)
                    }
                }
            })
            retryThread.start()
        }
    }

    /**
     * Creates the pic directory and a .nomedia file in it, so media scanners skip the compressed
     * copies.
     */
    private fun initData() {
        val fileDir = File(picDir)
        if (!fileDir.exists()) fileDir.mkdirs()
        val nomediaFile = File("$picDir.nomedia")
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        addTag = IMAGE_ADD_TAG
        imageAdapter = ImageItemListAdapter(appContext)
        imageGrid!!.setAdapter(imageAdapter)
        // The placeholder is added only to an empty list, so a restored list does not get a second
        // one.
        if (imagePaths!!.size == 0) {
            imagePaths!!.add(addTag)
        }
        imageAdapter!!.notifyDataSetChanged()
        // Only the placeholder cell reacts here, by starting a pick. Image cells handle their own
        // delete taps in the adapter.
        imageGrid!!.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (imagePaths!!.get(position) == addTag) {
                    tryPickImage()
                }
            })
        val savePhone = savedPhone
        if (!TextUtils.isEmpty(savePhone) && null != phoneEdit) {
            phoneEdit!!.setText(savePhone)
        }
        // For a resubmission the stored record is loaded last. Its arrival through HANDLER_UPDATE
        // overwrites the pre-filled phone and the placeholder list.
        if (fromTag) {
            updateInfo(feedBackTag)
        }
    }

    /**
     * Looks up the form views and wires the submit click. The hint and the record name come from
     * values parsed earlier in parseIntentExtras.
     */
    private fun initView() {
        setTitleText(resources.getString(R.string.feddback_setting_help))
        showActionText(resources.getString(R.string.feed_record))
        submitButton = findViewById<View?>(R.id.submit_button) as Button?
        contentEdit = findViewById<View?>(R.id.content_edit) as EditText?
        phoneEdit = findViewById<View?>(R.id.phone_edit) as EditText?
        phoneEdit?.setInputType(48)
        imageGrid = findViewById<View?>(R.id.image_grid) as GridView?
        imageGrid!!.setVisibility(View.VISIBLE)
        imageGrid!!.setSelector(ColorDrawable(Color.TRANSPARENT))
        submitButton!!.setOnClickListener(this)
        if (!TextUtils.isEmpty(describeHint)) {
            contentEdit!!.setHint(describeHint)
        }
        if (!TextUtils.isEmpty(feedBackName)) {
            feedBackInfo?.setName(feedBackName)
        }
        // Only the path without a tag sets category 7. The call is a no-op while bottomLayout is
        // null.
        if (categoryId == 7) {
            bottomLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * The checks run in order: empty description, empty phone, phone validity, then phone length.
     * The first failure shows a toast and stops. For example, a 17-character number is rejected as
     * invalid.
     */
    override fun onClick(v: View) {
        if (v.getId() == R.id.submit_button) {
            describeStr = contentEdit!!.text.toString().trim { it <= ' ' }
            phoneNumber = phoneEdit?.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(describeStr)) {
                showToast(
                    this@FeedBackActivity,
                    R.string.feedback_content_empty
                )
                return
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast(
                    this@FeedBackActivity,
                    R.string.feedback_phone_empty
                )
                return
            } else if (!isValidDescribe(phoneNumber!!)) {
                showToast(
                    this@FeedBackActivity,
                    R.string.feedback_phone_invalid
                )
                return
            } else if (phoneNumber!!.length > 16) {
                showToast(
                    this@FeedBackActivity,
                    R.string.feedback_phone_invalid
                )
                return
            }
            val freeStoreSize = PathUtil.freeSpaceMb
            // Less than 100 of free space shows the storage dialog instead of submitting.
            if (freeStoreSize < 100L) {
                showSafeDialog()
                return
            }
            // On Wi-Fi the form is submitted directly. On another connection the user is asked to
            // confirm using mobile data. With no connection only the button text changes, and
            // nothing is submitted.
            if (NetworkUtil.isConnected(applicationContext)) {
                if (NetworkUtil
                        .isWifiConnected(applicationContext)
                ) {
                    submitFeedBack()
                } else {
                    showSubmitDialog()
                }
            } else if (submitButton == null) {
                return
            } else {
                submitButton!!.setText(R.string.feedback_network_unavailable)
            }
        }
    }

    /**
     * Back with an empty description closes at once. Back with the delete dialog showing only
     * dismisses that dialog. Otherwise the exit confirmation appears. Other keys return false and
     * are left unconsumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (event.getKeyCode()) {
            KeyEvent.KEYCODE_BACK -> {
                if (TextUtils.isEmpty(contentEdit?.text)) {
                    finish()
                    return true
                }
                if (deleteImageDialog != null && deleteImageDialog!!.isShowing) {
                    deleteImageDialog!!.dismiss()
                    return true
                }
                showExitDialog()
                return true
            }
        }
        return false
    }

    /**
     * Opens the picker unless the list holds PATHS_NUM_MAX + 1 entries.
     */
    private fun tryPickImage() {
        if (imagePaths!!.size == PATHS_NUM_MAX + 1) {
        } else {
            openPhotoPicker()
        }
    }

    /**
     * Opens the album picker with the puzzle and clean menus turned off. The chosen photos come
     * back in onActivityResult under RESULT_CODE_PICK_IMAGE.
     */
    private fun openPhotoPicker() {
        LogUtil
            .debug(TAG, "selectPic")
        EasyPhotos.createAlbum(this, false, false, AlbumImageEngine.getInstance())
            .setFileProviderAuthority("com.dalrira.parent.lock.parent.fileprovider")
            .setPuzzleMenu(false)
            .setCleanMenu(false)
            .start(RESULT_CODE_PICK_IMAGE)
    }

    /**
     * A linear equality scan. A null list returns false.
     */
    private fun containsPath(
        curPath: String?,
        imgs: MutableList<String?>?
    ): Boolean {
        if (imgs != null) {
            var i = 0
            while (i < imgs.size) {
                if (curPath == imgs.get(i)) {
                    return true
                }
                i++
            }
        }
        return false
    }

    /**
     * Cancelled results are ignored. Only the first returned photo is used, and a null path
     * becomes "".
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        LogUtil.info(TAG, "onActivityResult  requestCode  $requestCode")
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (intent != null) {
            when (requestCode) {
                RESULT_CODE_PICK_IMAGE -> {
                    val resultPhotos = intent.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)

                    if (resultPhotos != null) {
                        if (resultPhotos!!.size > 0) {
                            val newPath =
                                if (resultPhotos.get(0).path != null) resultPhotos.get(0).path else ""
                            LogUtil.info(
                                TAG,
                                "onActivityResult  mImgItemList " + imagePaths + "\n" + "newPath:" + newPath
                            )
                            // A path already in the list is refused with a toast, so one image
                            // cannot be attached twice.
                            if (containsPath(newPath, imagePaths)) {
                                showToast(
                                    this@FeedBackActivity,
                                    R.string.feedback_image_exists
                                )
                                return
                            }
                            // The placeholder is moved behind the new path and re-added only below
                            // the limit. For example, ["a","add"] plus "b" gives ["a","b","add"],
                            // and five images plus the placeholder gives six images and no
                            // placeholder.
                            imagePaths!!.remove(addTag)
                            imagePaths!!.add(newPath)
                            if (imagePaths!!.size < PATHS_NUM_MAX) {
                                imagePaths!!.add(addTag)
                            }
                            imageAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                RESULT_FOR_LOG_FILE -> {
                    // The cancel flag is read but not kept. This branch only logs.
                    intent.getBooleanExtra(FEED_BACK_LOG_CANCEL, false)
                    LogUtil.info(TAG, "RESULT_FOR_LOG_FILE  TIME " + feedBackName)
                }
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.info(TAG, "ImgPath onSaveInstanceState ")
        // The list is an ArrayList, so the Serializable cast holds. It is read back only on the
        // path without a tag.
        outState.putSerializable(IMG_PATH_LIST, imagePaths as Serializable?)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If the requested permissions are granted, the image pick is retried. If they are denied
        // and no rationale should be shown, which is what the platform reports after a permanent
        // denial, a toast explains the refusal.
        if (requestCode == REQUEST_PERMISSION) {
            if (permissions.size > 0 && PermissionUtil
                    .verifyPermissions(permissions, grantResults)
            ) {
                tryPickImage()
            } else {
                if (!shouldShowRequestPermissionRationale(PermissionUtil.PERMISSIONS[0])) {
                    Toast.makeText(
                        this, resources
                            .getString(R.string.feedback_permission_denied),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Read by initData and written by savePhone, both under the preference key "phone_number".
     */
    private val savedPhone: String?
        get() = SharedStringUtil.getSharedStringData(this, "phone_number")

    private fun savePhone(phoneNumber: String) {
        SharedStringUtil.setSharedStringData(this, "phone_number", phoneNumber)
    }

    /**
     * A dialog that cannot be cancelled, offering to free storage. The positive button opens the
     * specific cleaner app when that package is installed, and the default cleaner otherwise.
     */
    private fun showSafeDialog() {
        safeDialog = QKAlertDialog.Builder(this)
            .setTitle(
                R.string.feedback_storage_title
            )
            .setMessage(
                R.string.feedback_storage_message
            )
            .setNegativeButton(
                android.R.string.cancel
            ) { dialog, which -> safeDialog?.dismiss() }.setPositiveButton(
                R.string.feedback_storage_clean
            ) { dialog, which ->
                if (ConfigManager.isAppInstalled(
                        applicationContext!!, "com.qihoo360.mobilesafe"
                    )
                ) {
                    ConfigManager.openMobileSafe(applicationContext)
                } else {
                    ConfigManager.openDefaultCleaner(applicationContext)
                }
                safeDialog?.dismiss()
            }
            .create()
        safeDialog?.setCancelable(false)
        safeDialog?.show()
    }

    /**
     * The position is the adapter position of a real image. The placeholder is always last, so
     * removing it first does not shift that index. For example, deleting position 1 from
     * ["a","b","c","add"] gives ["a","c","add"].
     */
    private fun showDeleteImageDialog(position: Int) {
        deleteImageDialog = QKAlertDialog.Builder(this)
            .setMessage(
                R.string.feedback_delete_image
            )
            .setNegativeButton(resources.getString(android.R.string.cancel), object : DialogInterface.OnClickListener {
                public override fun onClick(dialog: DialogInterface?, which: Int) {
                    deleteImageDialog!!.dismiss()
                }
            })
            .setPositiveButton(resources.getString(android.R.string.ok), object : DialogInterface.OnClickListener {
                public override fun onClick(dialog: DialogInterface?, which: Int) {
                    imagePaths!!.remove(addTag)
                    imagePaths!!.removeAt(position)
                    if (imagePaths!!.size < PATHS_NUM_MAX) {
                        imagePaths!!.add(addTag)
                    }
                    imageAdapter!!.notifyDataSetChanged()
                    deleteImageDialog!!.dismiss()
                }
            })
            .create()
        deleteImageDialog!!.setType(0)
        deleteImageDialog!!.show()
    }

    /**
     * Asks before submitting over a connection other than Wi-Fi. Continuing runs the same
     * submitFeedBack as the Wi-Fi path.
     */
    private fun showSubmitDialog() {
        submitDialog =
            QKAlertDialog.Builder(this).setMessage(resources.getString(R.string.feedback_mobile_data_tip))
                .setNegativeButton(resources.getString(android.R.string.cancel),
                    object : DialogInterface.OnClickListener {
                        public override fun onClick(dialog: DialogInterface?, which: Int) {
                            submitDialog?.dismiss()
                        }
                    })
                .setPositiveButton(resources.getString(R.string.feedback_continue_submit),
                    object : DialogInterface.OnClickListener {
                        public override fun onClick(dialog: DialogInterface?, which: Int) {
                            submitDialog?.dismiss()
                            submitFeedBack()
                        }
                    }).create()
        submitDialog?.setCancelable(false)
        submitDialog?.show()
    }

    /**
     * Built on first use and reused afterwards. OK closes the activity without saving the draft.
     */
    private fun showExitDialog() {
        if (exitDialog == null) {
            exitDialog =
                QKAlertDialog.Builder(this).setMessage(resources.getString(R.string.feedback_exit_message))
                    .setNegativeButton(resources
                        .getString(android.R.string.cancel), object : DialogInterface.OnClickListener {
                        public override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }
                    }).setPositiveButton(resources
                        .getString(android.R.string.ok), object : DialogInterface.OnClickListener {
                        public override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            finish()
                        }
                    }).setCancelable(false)
                    .create()
            exitDialog?.setTitle(
                resources
                    .getString(R.string.feedback_exit_title)
            )
        }
        exitDialog?.show()
    }

    /**
     * After reusing the single Toast, it centers the text by finding the system "message" view
     * inside the toast. When the toast has no view, the centering is skipped and the toast is
     * still shown.
     */
    open fun showToast(context: Context?, message: String?) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        } else {
            toast!!.setText(message)
        }
        // Center the text of the system toast message view
        val identifier = Resources.getSystem().getIdentifier("message", "id", "android")
        val messageView = toast!!.view?.findViewById<View>(identifier) as TextView?
        messageView?.setGravity(Gravity.CENTER)
        toast!!.show()
    }

    /**
     * Like the string overload, it reuses the single Toast, but it does not center the text.
     */
    open fun showToast(context: Context?, resId: Int) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(resId)
        }
        toast?.show()
    }

    /**
     * Each call inflates a new spinner and shows it in a dialog that cannot be cancelled,
     * replacing the progressDialog reference. Any failure is only logged.
     */
    private fun showProgressView() {
        try {
            val progressView = LayoutInflater.from(this@FeedBackActivity)
                .inflate(R.layout.feedback_progressview, null)
            val pv = progressView
                .findViewById<View?>(R.id.progress_view) as QkProgressView
            pv.setType(1)
            pv.start()
            progressDialog =
                QKAlertDialog.Builder(this@FeedBackActivity).setView(progressView)
                    .create()
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } catch (e: Exception) {
            LogUtil.info(TAG, "showProgressView Exception $e")
        }
    }

    private fun dismissProgressView() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * The record is read from the database off the main thread. The result comes back as
     * HANDLER_UPDATE.
     */
    private fun updateInfo(tagStr: String?) {
        val thread = Thread(UpdateInfoTask(tagStr, this))
        thread.start()
    }

    /**
     * A nested class that holds the activity only weakly, so messages still queued do not keep a
     * finished activity alive. It needs a non-null looper.
     */
    class FeedBackHandler(looper: Looper?, activity: FeedBackActivity) : Handler(
        looper!!
    ) {
        var activityRef: WeakReference<FeedBackActivity>? = null

        init {
            activityRef = WeakReference<FeedBackActivity>(activity)
        }

        public override fun handleMessage(msg: Message) {
            // If the activity has already been collected, the message is dropped.
            val mActivity = if (activityRef != null) activityRef!!.get() else null
            if (activityRef == null || mActivity == null) {
                LogUtil.debug(TAG, "main service exception!")
                return
            }
            when (msg.what) {
                HANDLER_DATA -> {
                    // The record limit was reached. Progress is hidden and the button is
                    // re-enabled so the user can try again later.
                    mActivity.dismissProgressView()
                    mActivity.submitButton?.isEnabled = true
                    mActivity.showToast(
                        mActivity, mActivity
                            .getString(R.string.feedback_record_limit)
                    )
                }
                HANDLER_FILE -> Toast.makeText(mActivity, R.string.feedback_file_tip, Toast.LENGTH_SHORT)
                    .show()
                HANDLER_SHOWPRO -> mActivity.showProgressView()
                HANDLER_SAFE -> {
                    mActivity.dismissProgressView()
                    mActivity.submitButton?.isEnabled = true
                    mActivity.showSafeDialog()
                }
                // Fills the form from the loaded record and replaces imagePaths with the parsed
                // list. The adapter reads the field each time, so it picks up the new list. The
                // placeholder is appended when the parse fails or when the list is below the
                // limit.
                HANDLER_UPDATE -> {
                    mActivity.dismissProgressView()
                    mActivity.bottomLayout?.setVisibility(View.GONE)
                    if (mActivity.contentEdit != null) mActivity.contentEdit!!.setText(mActivity.feedBackInfo?.content)
                    if (mActivity.phoneEdit != null) mActivity.phoneEdit!!.setText(mActivity.feedBackInfo?.phoneNumber)
                    mActivity.imagePaths = PathUtil.parsePathToImgList(mActivity.feedBackInfo?.imgPath)
                    if (mActivity.imagePaths == null) {
                        mActivity.imagePaths = ArrayList<String?>()
                        mActivity.imagePaths!!.add(mActivity.addTag)
                    } else {
                        if (mActivity.imagePaths!!.size < PATHS_NUM_MAX) {
                            mActivity.imagePaths!!.add(mActivity.addTag)
                        }
                    }
                    mActivity.imageAdapter!!.notifyDataSetChanged()
                    mActivity.submitButton?.setText(R.string.feedback_resubmit)
                }
                HANDLER_SUCC -> {
                    mActivity.dismissProgressView()
                    // A resubmission goes to startRetryUpload and a new record to startUpload.
                    // Both then open the history list and close this screen.
                    if (mActivity.fromTag) {
                        UpLoadService.startRetryUpload(mActivity.applicationContext, mActivity.feedBackInfo)
                    } else {
                        UpLoadService.startUpload(mActivity.applicationContext, mActivity.feedBackInfo)
                    }
                    val hintIntent = Intent(mActivity, HistoryActivity::class.java)
                    try {
                        mActivity.startActivity(hintIntent)
                    } catch (e: Exception) {
                        LogUtil.info(TAG, "FB_UPLOAD_DATA Error=$e")
                    }
                    mActivity.finish()
                }
            }
        }
    }

    private fun isValidDescribe(number: String): Boolean {
        var result = true
        return result
    }

    /**
     * The adapter keeps no copy of the list. The count, the items and the cells are read live from
     * imagePaths, so changes to the list need only notifyDataSetChanged.
     */
    inner class ImageItemListAdapter(private val context: Context?) : BaseAdapter() {
        private val inflater: LayoutInflater?

        init {
            inflater = this@FeedBackActivity.layoutInflater
        }

        override fun getCount(): Int {
            return imagePaths?.size!!
        }

        override fun getItem(position: Int): String? {
            return imagePaths?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var contentView = convertView
            var holder: ViewHolder? = null
            // New cells store their views in a ViewHolder set as the view's tag, and recycled
            // cells reuse that tag.
            if (contentView == null) {
                holder = ViewHolder()
                contentView = this.inflater!!.inflate(R.layout.feedback_image_item, null)
                holder.setAddIcon(contentView.findViewById<View?>(R.id.add_icon) as ImageView)
                holder.setThumbView(contentView.findViewById<View?>(R.id.thumb_view) as ImageView)
                holder.setDeleteIcon(contentView.findViewById<View?>(R.id.delete_icon) as ImageView)
                holder.setImageView(contentView.findViewById<View?>(R.id.image_view) as ImageView)
                holder.setLabelView(contentView.findViewById<View?>(R.id.label_view) as TextView)
                contentView!!.setTag(holder)
            } else {
                holder = contentView.tag as ViewHolder
            }
            val item = getItem(position)
            // The placeholder cell shows the add icon, the delete icon and the label, and hides
            // the thumbnail and the tappable image.
            if (item == addTag) {
                holder!!.getImageView()!!.setVisibility(View.INVISIBLE)
                holder.getAddIcon()?.setBackgroundResource(R.drawable.feedback_add_image)
                holder.getThumbView()?.setVisibility(View.GONE)
                holder.getAddIcon()?.setVisibility(View.VISIBLE)
                holder.getDeleteIcon()?.setVisibility(View.VISIBLE)
                holder.getLabelView()?.setVisibility(View.VISIBLE)
            } else {
                holder!!.getDeleteIcon()?.setVisibility(View.GONE)
                holder.getLabelView()?.setVisibility(View.GONE)
                holder.getAddIcon()?.setVisibility(View.GONE)
                holder.getThumbView()?.setVisibility(View.VISIBLE)
                // Real images are loaded with a center crop into the thumbnail. The tappable image
                // view opens the delete dialog for this position, and rebinding replaces the
                // listener with the current position.
                Glide.with(context!!).load(item).apply(RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .into(holder.getThumbView()!!)
                holder.getImageView()!!.setVisibility(View.VISIBLE)
                holder.getImageView()!!.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(v: View?) {
                        onDeleteClick(position, v)
                    }
                })
            }
            return contentView
        }

        fun onDeleteClick(position: Int, v: View?) {
            showDeleteImageDialog(position)
        }

        /**
         * Holds the five views of a grid cell so they are looked up only once per inflated cell.
         */
        inner class ViewHolder {
            private var imageView: ImageView? = null
            private var addIcon: ImageView? = null
            private var thumbView: ImageView? = null
            private var deleteIcon: ImageView? = null
            private var labelView: TextView? = null
            fun getImageView(): ImageView? {
                return imageView
            }

            fun getAddIcon(): ImageView? {
                return addIcon
            }

            fun getThumbView(): ImageView? {
                return thumbView
            }

            fun getDeleteIcon(): ImageView? {
                return deleteIcon
            }

            fun setImageView(imageView: ImageView?) {
                this.imageView = imageView
            }

            fun setAddIcon(addIcon: ImageView?) {
                this.addIcon = addIcon
            }

            fun setThumbView(thumbView: ImageView?) {
                this.thumbView = thumbView
            }

            fun setDeleteIcon(deleteIcon: ImageView?) {
                this.deleteIcon = deleteIcon
            }

            fun getLabelView(): TextView? {
                return labelView
            }

            fun setLabelView(labelView: TextView?) {
                this.labelView = labelView
            }
        }
    }

    companion object {
        internal val TAG = "FeedBack"

        /**
         * Picker request code. It shares the value 101 with HANDLER_SUCC, but the two are used on
         * separate channels.
         */
        private val RESULT_CODE_PICK_IMAGE = 101
        private val RESULT_FOR_LOG_FILE = 102
        /**
         * Upper bound on list entries. The placeholder is re-added only while the list holds fewer
         * than six.
         */
        private val PATHS_NUM_MAX = 6
        private val LOGFILETYPE_YES = 1
        private val LOGFILETYPE_NO = 0
        private val IMAGE_ADD_TAG = "add"
        private val HANDLER_FILE = 100
        private val HANDLER_SUCC = 101
        private val HANDLER_DATA = 102
        /**
         * Internal and const so UpdateInfoTask can send it.
         */
        internal const val HANDLER_UPDATE = 103
        private val HANDLER_SAFE = 104
        private val HANDLER_SHOWPRO = 105
        private val REQUEST_PERMISSION = 0
        private const val FEED_BACK_DESC: String = "feed_back_desc"
        private const val FEED_BACK_TAG: String = "feed_back_tag"
        private val IMG_PATH_LIST = "IMG_PATH_LIST"
        private const val FEED_BACK_LOG_CANCEL: String = "feed_back_log_cancel"
        private const val FEED_BACK_MODERNLOG: String = "feed_back_modern_log"
    }
}
