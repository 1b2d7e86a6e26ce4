/*
 * Serves a web-based usage page. Getters turn the usage and installer records for the current mode
 * into JSON strings, or build request-parameter JSON wrapped in CommonRequest. Click handlers
 * parse JSON sent by the page into beans and start the matching activity. The mode set through
 * setMode is shared state that every mode-based getter reads, so it must be set before the page
 * asks for data. The weakly held activity context comes from setActivityContext and is needed to
 * show the risky-URL dialog. One instance is shared through getOrCreate.
 */
package com.dalrira.parent.lock.parent.usage.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.app.AppDetailActivity
import com.dalrira.parent.lock.parent.http.bean.AppInfoParam
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.DataRequestParams
import com.dalrira.parent.lock.parent.main.WebViewActivity
import com.dalrira.parent.lock.parent.usage.data.bean.AppBean
import com.dalrira.parent.lock.parent.usage.ui.AppSettingActivity
import com.dalrira.parent.lock.parent.usage.ui.UsageDetailActivity
import com.dalrira.parent.lock.parent.usage.web.bean.AppDetailBean
import com.dalrira.parent.lock.parent.usage.web.bean.AppIntroduceBean
import com.dalrira.parent.lock.parent.usage.web.bean.AppWebBean
import com.dalrira.parent.lock.parent.usage.web.bean.ChatViewResponseBean
import com.dalrira.parent.lock.parent.usage.web.bean.OpenAppDetailBean
import com.dalrira.parent.lock.parent.usage.web.bean.WebPreviewBean
import com.dalrira.parent.lock.parent.util.ShareUtils
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.usage.data.repo.InstallerRecord
import com.dalrira.parent.lock.parent.usage.data.repo.UsageRecord
import com.dalrira.parent.lock.parent.databinding.BlackUrlDialogBinding
import com.dalrira.parent.lock.parent.network.api.UsageApi
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * description ：为网页用量页面提供数据与页面跳转
 */
internal class UsageWebRepository(private val service: UsageApi) {

    /** 默认是4 */
    private var mode = 4

    /**
     * Held weakly so the shared singleton does not keep an activity alive. It stays null until
     * setActivityContext runs, and initDialog builds nothing without it.
     */
    private var activityContext: WeakReference<Context>? = null
    /**
     * Replaced by a new dialog each time openHarmfulUrl reaches initDialog.
     */
    private var blackUrlDialog: QKAlertDialog? = null

    /**
     * Set only on the main thread, from the coroutine launched in the bannerStatusInfo getter.
     */
    private val bannerStatus = MutableLiveData<Int>()
    val bannerStatusData: LiveData<Int> = bannerStatus

    /**
     * Set only through setDataLoadSuccess, on the main thread.
     */
    private val dataLoadSuccess = MutableLiveData<Boolean>()
    val dataLoadSuccessData: LiveData<Boolean> = dataLoadSuccess

    /**
     * Written with postValue, so any thread may call setStatusBarVisible. getStatusBarVisible
     * reads .value, which is null before the first post and may still hold the old value until a
     * post is delivered on the main thread.
     */
    private val statusBarVisibleData = MutableLiveData<Boolean>()
    private val statusBarVisibleState: LiveData<Boolean> = statusBarVisibleData

    fun setStatusBarVisible(value: Boolean) {
        statusBarVisibleData.postValue(value)
    }

    fun getStatusBarVisible(): Boolean? {
        return statusBarVisibleState.value
    }

    /**
     * Read fresh on every access; nothing is cached.
     */
    val currentTime: Long
        /** 获取当前时间戳 */
        get() =  DateTimeUtil.getCurrentTime()

    /**
     * Serializes a CommonRequest with a null payload, using a new Gson on each read.
     */
    val commonPostParameter: String
        /**
         * 获取公共请求参数
         */
        get() {
            val commonRequest = CommonRequest<Any?>(null)

            val jsonData: String = Gson().toJson(commonRequest)

            Logger.info("UwebDataR", "getCommonPostParameter - r=$jsonData")
            return jsonData
        }

    val token2: String
        /** 获取 token */
        get() =  TimeUtil.getToken()

    /**
     * Reads usage for the window chosen by mode and returns the apps as JSON, sorted by usage time
     * from highest to lowest.
     */
    val appListJson: String
        /**
         * 获取应用列表的数据，应用类型，包名，应用名称，设备开关，使用时长
         */
        get() {
            Logger.info("UwebDataR", "getAppList mode:$mode")
            var start: Long = 0
            var end: Long = 0
            // mode picks the time window in ms. 1 is the 24 h (86,400,000) ending at
            // DateTimeUtil.getLatestTime(). 2 is the 7 days (604,800,000) ending at today's start,
            // and 3 is the 30 days (2,592,000,000) ending at today's start, so today is left out
            // of both. Any other mode, including the default 4, passes 0 to 0.
            when (mode) {
                1 -> {
                    end = DateTimeUtil.getLatestTime()
                    start = end - 86400000L
                }
                2 -> {
                    start = DateTimeUtil.getTodayStartTime() - 604800000L
                    end = DateTimeUtil.getTodayStartTime()
                }
                3 -> {
                    start = DateTimeUtil.getTodayStartTime() - 2592000000L
                    end = DateTimeUtil.getTodayStartTime()
                }
                else -> {
                    start = 0
                    end = 0
                }
            }

            // Only the map's values are kept; the keys are dropped when the list is built.
            var appUsageBeans = UsageRecord.getAppUsageMap(-1, start, end)
            val list = ArrayList<AppWebBean>(appUsageBeans.values)

            // 对列表做进一步排序
            if (list.size > 1) {
                // Highest usage comes first: entries with 300000 and 120000 ms come out in that
                // order. The sort is stable, so equal times keep the map's value order.
                list.sortWith(compareByDescending { it.appUsageTime })
            }


            // Uses the shared companion Gson.
            val json = gson.toJson(list)

            Logger.info("UwebDataR", "getAppList json:$json")
            return json
        }

    /**
     * Returns the histogram data for the current mode, serialized with the shared Gson.
     */
    fun getHistogramCategoryJson(): String {
        Logger.info("UwebDataR", "getHistogramCategory mode:" + mode)
        val webBeans = UsageRecord.getHistogramCategory(mode)

        val json: String = gson.toJson(webBeans)

        Logger.info("UwebDataR", "getHistogramCategory json:$json")
        return json
    }

    /**
     * Returns the pie-chart data for the current mode, serialized with the shared Gson.
     */
    fun getPieChartDataJson(): String {
        Logger.info("UwebDataR", "getPieChartData mode:" + mode)
        val pieChartWebBean = UsageRecord.getPieChartData(mode)

        val json: String = gson.toJson(pieChartWebBean)

        Logger.info("UwebDataR", "getPieChartData json:$json")
        return json
    }

    /**
     * Returns the polyline data for the current mode.
     */
    fun getPolylineCategoryJson(): String {
        Logger.info("UwebDataR", "getPolylineCategoryData mode:" + mode)
        val bean = UsageRecord.getPolylineCategoryData(mode)
        // Serialized with the Gson from UsageRecord.getGson rather than the companion one. The log
        // line below uses a different tag from the other getters.
        val json: String = UsageRecord.getGson().toJson(bean)
        Logger.info("UwebExceptionR", "getPolylineCategoryData json:$json")
        return json
    }

    /**
     * Maps the installer banner state to 1, 2 or 3 and returns it at once. Observers of
     * bannerStatusData see the value only after the posted main-thread update runs.
     */
    val bannerStatusInfo: Int
        /**
         * 返回横幅状态 1、2 或 3，并在主线程同步到 bannerStatus
         */
        get() {
            Logger.info("UwebDataR", "getBannerStatus mode:" + mode)
            var result = 1

            val intResult = InstallerRecord.getBannerState(mode)

            // Any value above 2 gives 3, 1 or 2 gives 2, and zero or a negative value keeps 1. For
            // example, 5 gives 3, 2 gives 2 and -1 gives 1.
            if (intResult > 2) {
                result = 3
            } else if (intResult in 1..2) {
                result = 2
            }

            val innerResult = result

            Logger.info("UwebDataR", "getBannerStatus result:$innerResult")

            // Launched onto the main dispatcher because LiveData.setValue must run on the main
            // thread, while this getter may be read from another thread.
            AppCoroutineScopes.appScope.launch {
                withContext(Dispatchers.Main) {
                    bannerStatus.value = innerResult
                }
            }

            return innerResult
        }

    val errorStatus: String
        /**
         * 获取设备状态的数据，概览的异常状态，风险应用，视频规划等
         */
        get() {
            Logger.info("UwebDataR", "errorStatus mode:" + mode)
            // Serializes the combined status bean for the current mode with the shared Gson.
            val allWebBean = InstallerRecord.getStatusAll(mode)
            val json: String = gson.toJson(allWebBean)
            Logger.info("UwebDataR", "errorStatus json:$json")
            return json
        }

    /**
     * Builds an AppInfoParam holding an empty list, the current time and an empty string, wrapped
     * in CommonRequest.
     */
    val appInfoRequestParameter: String
        /**
         * 获取应用信息请求参数
         */
        get() {
            val currentTime: Long =  DateTimeUtil.getCurrentTime()

            val appInfoParam = AppInfoParam(emptyList(), currentTime, "")
            val commonRequest = CommonRequest<Any>(appInfoParam)

            val jsonData: String = Gson().toJson(commonRequest)

            Logger.info("UwebDataR", "getAppInfoRequestParameter - r=" + jsonData)
            return jsonData
        }

    /**
     * endTime is now, and the start is 24 h before DateTimeUtil.getLatestTime(). For example, a
     * latest time L gives start L - 86,400,000, with L itself passed as the third field.
     */
    val appUsagePostParameter: String
        /**
         * 构造最近一天时间范围的请求参数
         */
        get() {
            val endTime =  DateTimeUtil.getCurrentTime()
            val latestTime = DateTimeUtil.getLatestTime()
            val startTime = latestTime - 86400000L

            val dataRequestParams = DataRequestParams(endTime, startTime, latestTime)
            val commonRequest = CommonRequest<Any>(dataRequestParams)

            val jsonData: String = Gson().toJson(commonRequest)

            Logger.info("UwebDataR", "getAppdatePostParameter - r=$jsonData")
            return jsonData
        }

    /**
     * Builds the same one-day request as appUsagePostParameter; only the log tag differs.
     */
    val statisPostParameter: String
        /**
         * 构造最近一天时间范围的请求参数
         */
        get() {
            val endTime =  DateTimeUtil.getCurrentTime()
            val latestTime = DateTimeUtil.getLatestTime()
            val startTime = latestTime - 86400000L

            val dataRequestParams = DataRequestParams(endTime, startTime, latestTime)
            val commonRequest = CommonRequest<Any>(dataRequestParams)

            val jsonData: String = Gson().toJson(commonRequest)

            Logger.info("UwebDataR", "getStatisPostParameter - r=$jsonData")
            return jsonData
        }


    /**
     * Builds a new, non-cancelable warning dialog whose visit button opens the given url. It
     * returns false, and openHarmfulUrl then shows nothing, when there is no live activity
     * context.
     */
    private fun initDialog(url: String): Boolean {
        if (activityContext?.get() == null) {
            Logger.warn("UwebDataR", "initDialog Failed，context null!")
            return false
        }

        // Kept as a strong local reference, so the show listener below can read colors after this
        // method returns.
        var ctx = activityContext!!.get()!!
        val builder = QKAlertDialog.Builder(ctx)

        val inflater = activityContext!!.get()!!.let { LayoutInflater.from(it) }
        val dialogBinding = BlackUrlDialogBinding.inflate(inflater)
        dialogBinding.tipsText.setText(R.string.guard_intercept_blackurl_risk_tips)

        builder.setTitle(R.string.guard_intercept_blackurl_risk_title)
            .setView(dialogBinding.root)
            .setCancelable(false)

        blackUrlDialog = builder.create()

        // Visit: if the box is checked, the ignore flag is stored so later openHarmfulUrl calls
        // skip this dialog. The url is then opened and the dialog dismissed.
        blackUrlDialog!!.setButton(DialogInterface.BUTTON_POSITIVE, UsageWebRepository.appContext.getString(R.string.visit)) { dialog, which ->
            if (dialogBinding.ignoreCheckBox.isChecked) {
                KeyValueStore.getInstance().putBoolean("blackurl_ignore_warning", true)
            }
            openUrlWithBrowser(url)
            dialog.dismiss()
        }

        // Cancel only dismisses; nothing is stored.
        blackUrlDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, activityContext!!.get()!!.getString(R.string.cancel)) { dialog, which -> dialog.dismiss() }

        val shownDialog = blackUrlDialog!!
        // The color is applied when the dialog is shown, once the positive button can be looked
        // up. The safe call skips it if getButton returns null.
        shownDialog.setOnShowListener {
            val button = shownDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button?.setTextColor(ctx.getColor(R.color.app_mgr_auxiliary_color))
        }
        return true
    }

    /**
     * Not validated. It affects every later read of the mode-based getters, and values other than
     * 1–3 give appListJson an empty 0–0 window.
     */
    fun setMode(mode: Int) {
        Logger.info("UwebDataR", "tabChange mode:$mode")
        this.mode = mode
    }

    /** The period the page shows (see setMode): the detail page lists the apps of the same period. */
    fun getMode(): Int = mode

    /**
     * Hops to the main thread so it can be called from any thread; the value is set with setValue
     * there.
     */
    fun setDataLoadSuccess(isSuccess: Boolean) {
        AppCoroutineScopes.appScope.launch {
            withContext(Dispatchers.Main) {
                dataLoadSuccess.value = isSuccess
            }
        }
    }


    /**
     * Turns a page item into an AppBean and opens UsageDetailActivity with type 105. The
     * application context is used, with NEW_TASK, because it is not an activity. The context
     * parameter is not read.
     */
    fun clickAppItem(context: Context, json: String) {
        if (TextUtils.isEmpty(json)) {
            Logger.info("UwebDataR", "clickAppItem json empty")
            return
        }

        try {
            val webBean = gson.fromJson(json, AppWebBean::class.java)
            val packageName = webBean.pkgName

            // An empty json string or a missing package is logged and ignored. Parse errors fall
            // into the catch below.
            if (packageName.isNullOrEmpty()) {
                Logger.info("UwebDataR", "clickAppItem no package")
                return
            }

            val appBean = AppBean()
            appBean.totalTimestamp = webBean.appUsageTime
            // Keeps both the raw milliseconds and the formatted text.
            appBean.totalTime = DateTimeUtil.formatUsageTime(webBean.appUsageTime)
            appBean.appType = webBean.appType
            appBean.appCategory = webBean.appCategory
            appBean.iconUrl = webBean.appIcon
            appBean.packageName = packageName
            appBean.label = webBean.appName
            appBean.showType = 0

            val intent = Intent()
            intent.setClass(UsageWebRepository.appContext, UsageDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", 105)
            intent.putExtra("data", appBean)
            UsageWebRepository.appContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * json is either a JSON object with type and time, or a bare category name. If isValidJson
     * accepts it, name and time come from the bean; otherwise the raw string is used as the name
     * and time stays 0.
     */
    fun clickChatViewItem(context: Context, json: String) {
        if (TextUtils.isEmpty(json)) {
            Logger.warn("UwebDataR", "clickChatViewItem type empty")
            return
        }

        try {
            var type = -1
            var name: String = json
            var title = ""
            var time: Long = 0

            if (isValidJson(json)) {
                val webBean = gson.fromJson(json, ChatViewResponseBean::class.java)
                name = webBean.type
                time = webBean.time
            }

            // game→100, video→101, study→102, other→103, play→104. Any other name still starts the
            // activity, with type -1 and an empty title.
            when (name) {
                "game" -> {
                    title = context.getString(R.string.detail_title_game)
                    type = 100
                }
                "study" -> {
                    title = context.getString(R.string.detail_title_study)
                    type = 102
                }
                "video" -> {
                    title = context.getString(R.string.detail_title_video)
                    type = 101
                }
                "other" -> {
                    title = context.getString(R.string.other)
                    type = 103
                }
                "play" -> {
                    title = context.getString(R.string.category_time_detail)
                    type = 104
                }
            }

            val intent = Intent()
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("total_time", time)
            intent.setClass(context, UsageDetailActivity::class.java)
            // Started from the caller's context without NEW_TASK, unlike the handlers that use the
            // application context.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Accepts only 0 to 48 inclusive. Negative values are logged, values above 48 return silently,
     * and an accepted value goes out as period_start_time.
     */
    fun clickDetail(context: Context, time: Int) {
        if (time < 0) {
            Logger.warn("UwebDataR", "clickDetail time<0")
            return
        }

        if (time > 48 || time < 0) {
            return
        }

        try {
            val intent = Intent()
            intent.putExtra("type", 104)
            intent.putExtra("title", context.resources.getString(R.string.usage_detail))
            intent.putExtra("period_start_time", time)
            intent.setClass(context, UsageDetailActivity::class.java)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any non-negative value is passed unchanged as period_week_start_time to the same detail
     * screen type 104.
     */
    fun clickPolylineDetail(context: Context, time: Long) {
        if (time < 0) {
            Logger.warn("UwebDataR", "clickPolylineDetail time<0")
            return
        }

        try {
            val intent = Intent()
            intent.putExtra("type", 104)
            intent.putExtra("title", context.resources.getString(R.string.usage_detail))
            intent.putExtra("period_week_start_time", time)
            intent.setClass(context, UsageDetailActivity::class.java)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /** 打开孩子风险应用 */
    fun openAppDetailSettings(json: String) {
        // Any throwable while parsing or mapping, including a failing toInt conversion, is logged,
        // and no page opens.
        try {
            val openAppDetailRisk = gson.fromJson(json, OpenAppDetailBean::class.java)
            var appDetailBean = AppDetailBean()
            appDetailBean.appPkg = openAppDetailRisk.appPkg
            appDetailBean.appName = openAppDetailRisk.appName
            appDetailBean.appIcon = openAppDetailRisk.appIcon
            appDetailBean.appType = openAppDetailRisk.appType
            // The bean's statisType becomes the detail's appCategory.
            appDetailBean.appCategory = openAppDetailRisk.statisType
            val tmp = openAppDetailRisk.appTag
            if (tmp != null) {
                appDetailBean.appTag = tmp.toInt()
            }
            appDetailBean.status = openAppDetailRisk.status
            appDetailBean.setControl(openAppDetailRisk.isControl)
            // A missing whitelistRemovable is stored as -1. Missing school or holiday times stay
            // null.
            val oTmp = openAppDetailRisk.whitelistRemovable
            if (oTmp != null) {
                appDetailBean.setWhitelistRemovable(oTmp)
            } else {
                appDetailBean.setWhitelistRemovable(-1)
            }
            appDetailBean.setMonitorSwitch(openAppDetailRisk.monitorSwitch)
            appDetailBean.schoolTime = openAppDetailRisk.schoolTime?.toInt()
            appDetailBean.holidayTime = openAppDetailRisk.holidayTime?.toInt()

            val context = UsageWebRepository.appContext
            var intent = Intent()
            intent.setClass(context, AppSettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("data", appDetailBean)
            context.startActivity(intent)
        } catch (t: Throwable) {
            Logger.info("UwebDataR", "openAppDetail Failed")
        }
    }

    /** 打开APP详情 */
    fun openAppDetailInfo(json: String) {
        try {
            var appBean = gson.fromJson(json, AppIntroduceBean::class.java)
            // Gson returns null for empty input, so nothing opens then.
            if (appBean != null) {
                val context = UsageWebRepository.appContext
                var intent = Intent()
                intent.setClass(context, AppDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("pkg_name", appBean.appPkg)
                context.startActivity(intent)
            }
        } catch (t: Throwable) {
            Logger.info("UwebDataR", "openAppDetailInfo Failed")
        }
    }

    /** 显示/隐藏状态栏 */
    fun sendStatusBarBroadcast(show: Boolean) {
        // Sent through LocalBroadcastManager, so only receivers in this process registered for
        // this action get it.
        try {
            val mLocalBroadcastManager = LocalBroadcastManager.getInstance(UsageWebRepository.appContext)
            val intent = Intent("com.dalrira.parent.status.change.LOCAL_BROADCAST")
            intent.putExtra("status_bar_show", show)
            mLocalBroadcastManager.sendBroadcast(intent)
        } catch (t: Throwable) {
            Logger.info("UwebDataR", "showStatusBar Failed $t")
        }
    }

    /**
     * Opens the preview url and title in WebViewActivity from the application context; parse
     * failures are logged.
     */
    fun openWebPreview(json: String) {
        Logger.info("UwebDataR", "openWebPreview $json")

        try {
            var previewBean = gson.fromJson(json, WebPreviewBean::class.java)
            var context = UsageWebRepository.appContext
            var intent = Intent()
            intent.setClass(context, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", previewBean.url)
            intent.putExtra("title", previewBean.title)

            context.startActivity(intent)
        } catch (t: Throwable) {
            Logger.info("UwebDataR", "openWebPreview Failed $t")
        }
    }

    /**
     * Calls ParentApplication.logout and discards any throwable.
     */
    fun refreshParentState() {
        try {
            ParentApplication.logout()
        } catch (t: Throwable) {
        }
    }

    /** 打开风险域名 */
    fun openHarmfulUrl(url: String) {
        Logger.info("UwebDataR", "openHarmfulURLWithBrowser $url")
        // The flag is set only by the dialog's checkbox. Once true, URLs open directly with no
        // warning.
        var isIgnored = KeyValueStore.getInstance().getBoolean("blackurl_ignore_warning", false)
        if (isIgnored) {
            openUrlWithBrowser(url)
        } else {
            // 每次重建对话框，使“访问”按钮打开当前的 url
            if (initDialog(url)) {
                blackUrlDialog?.show()
            }
        }
    }

    /**
     * Passes fixed arguments to ShareUtils.toWeixin and discards any throwable.
     */
    fun openAutoLoginPage() {
        try {
            ShareUtils.toWeixin(ParentApplication.getInstance(),
                "pages/autoLogin/autoLogin.html",
                "https://shop.example/v2/feature/placeholder",
                "MINI_PROGRAM_ID_PLACEHOLDER")
        } catch (t: Throwable) {
        }
    }

    private fun openUrlWithBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)
            intent.data = if (uri.scheme == null) Uri.parse("http://$url") else uri
            if (null != activityContext && null != activityContext!!.get()) {
                activityContext!!.get()!!.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                UsageWebRepository.appContext.startActivity(intent)
            }
        } catch (t: Throwable) {
            Logger.info("UwebDataR", "openHarmfulURLWithBrowser Failed $t")
        }
    }

    /**
     * Replaces any earlier reference. It must be called before openHarmfulUrl for the dialog to
     * appear.
     */
    fun setActivityContext(context: Context) {
        activityContext = WeakReference(context)
    }

    /**
     * True only when json parses into ChatViewResponseBean without an exception. Each rejection
     * prints a stack trace.
     */
    fun isValidJson(json: String): Boolean {
        return try {
            gson.fromJson(json, ChatViewResponseBean::class.java)

            true
        } catch (e: Exception) {
            e.printStackTrace()

            false
        }
    }

    companion object {
        /**
         * The application-wide context used for strings and for starting activities with NEW_TASK.
         */
        private val appContext = ParentApplication.getInstance()

        /**
         * Shared by all instance methods except getPolylineCategoryJson.
         */
        private val gson: Gson = Gson()

        /**
         * Volatile so the unsynchronized first read in getOrCreate sees a fully published
         * instance.
         */
        @Volatile
        private var instance: UsageWebRepository? = null

        /**
         * Same result as getOrCreate.
         */
        fun getCachedInstance() = getOrCreate()

        /**
         * Double-checked locking: the fast path reads without a lock, and the synchronized
         * re-check ensures concurrent first calls create only one instance, built with
         * UsageApi.create().
         */
        fun getOrCreate(): UsageWebRepository {
            return instance
                    ?: synchronized(this) {
                        instance
                                ?: UsageWebRepository(UsageApi.create()).also {
                                    instance = it
                                }
            }
        }
    }

}
