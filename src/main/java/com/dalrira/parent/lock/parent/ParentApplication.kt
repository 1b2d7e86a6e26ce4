/*
 * Acts as the process-wide Android Application: it keeps a static handle to itself, tracks created
 * activities in a synchronized list and counts started ones through its own lifecycle callbacks.
 * Companion helpers let other code toast, check the network, log out or react to a child device
 * being unbound. onCreate does light setup in every process but returns early outside the main
 * process; in the main process it starts the foreground service, registers the lifecycle callbacks
 * and, once a stored permissions flag is set, runs one-time SDK setup. Logout and unbind clear
 * stored state on IO coroutines and finish or start activities on the main dispatcher.
 */
package com.dalrira.parent.lock.parent

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.dalrira.parent.lock.parent.alarm.AffectiveAlarm
import com.dalrira.parent.lock.parent.appstore.services.StrickerServiceHelper
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.info.Device
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.jpush.JPushHelper
import com.dalrira.parent.lock.parent.login.LoginActivity
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.login.ShanYanManager
import com.dalrira.parent.lock.parent.main.AppDataBase
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.main.SplashActivity
import com.dalrira.parent.lock.parent.receiver.ChildEventReceiver
import com.dalrira.parent.lock.parent.service.ParentService
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository
import com.dalrira.parent.lock.parent.util.NotificationUtil
import com.dalrira.parent.lock.parent.util.ShareUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalralia.parent.wish.net.RemoteWishDataMng
import com.dalralia.parent.wish.system.ConnectivityMonitor
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import lib.base.analytics.event.report.EventReporter
import lib.common.analytics.session.api.SessionReporter
import com.dalrira.parent.lock.parent.util.CrashHandler
import com.dalrira.parent.lock.parent.devices.info.Device as ClientVersion
import com.dalrira.parent.lock.parent.util.KeyValueStore as SpUtil
import com.dalrira.parent.lock.parent.util.DataRepository
import com.dalrira.parent.lock.parent.util.StartupManager
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.devices.DeviceConfig
import com.dalrira.parent.lock.parent.devices.info.Device as DeviceInfo
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalrira.parent.lock.parent.util.Bootstrap
import lib.common.stats.StatsSdk
import com.telrodor.sdk.wrapper.SDLAParams
import com.telrodor.sdk.wrapper.SDLASdk
import lib.common.stats.kit.log.StatsLog
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import lib.thirdparty.platform.core.PlatformSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implementing StartupManager.Starter is what makes initNetFunctions an override here, and the
 * class registers itself as its own activity lifecycle listener in onCreate.
 */
open class ParentApplication : Application(), Application.ActivityLifecycleCallbacks, StartupManager.Starter {

    /**
     * Assigned only in the main-process branch of onCreate, so it stays null in secondary
     * processes.
     */
    var notificationUtil: NotificationUtil? = null
        private set

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // Set here, before onCreate runs, so companion helpers that read sInstance work from the
        // earliest point; the crash handler below is installed in every process.
        sInstance = this
        AppContext.init(sInstance)

        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
    }

    companion object {

        /**
         * The last list entry is the most recently created activity still tracked, since
         * onActivityCreated appends and onActivityDestroyed removes.
         */
        fun getCurrentActivity(): Activity? {
            return if (mActivitys.isEmpty()) null else mActivitys[mActivitys.size - 1]
        }

        /**
         * The toast appears only for a non-kick-out logout while still logged in. The IO job that
         * clears tokens, push state and device data is launched and not awaited, so activity
         * finishing and the splash start below run alongside it. On a kick-out, msg travels to
         * SplashActivity under the "kick_out_device" extra.
         */
        fun doLogout(kickOut: Boolean = false, msg: String = "") {
            GlobalScope.launch(Dispatchers.Main) {
                if (!kickOut && TimeUtil.isLoggedIn()) {
                    ToastUtil.showToast(sInstance, R.string.login_by_other)
                }
                AppConfig2.setLoginState(false)
                ScreenStateHelper.setUnlock(true)
                GlobalScope.launch(Dispatchers.IO) {
                    Logger.debug("ParentLockApplication", "JPushInterface.stopPush")
                    JPushInterface.stopPush(sInstance)
                    TimeUtil.setUserToken("")
                    TimeUtil.setLoggedIn(false)
                    TimeUtil.setCurrentChildId(0)
                    TimeUtil.setCurrentChildInfo("", "")
                    JPushHelper.clearCachedRegId()
                    JCollectionAuth.setAuth(
                        sInstance,
                        false
                    ) // 停止极光的数据采集
                    RemoteDataRepository.getInstance().logOut()

                    DeviceConfig.reUploadAvatar("doLogout")
                    DeviceConfig.updateBindStatus(sInstance, 2, true, DeviceConfig.getBindMode())
                    // postValue is used because this runs on an IO thread, where setValue would
                    // not be allowed.
                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(null)
                    DeviceHelper.clearAll()
                    ScreenStateHelper.setLocked(false)
                    ScreenStateHelper.setChildName("")
                }
                // Keep the login page, close every other activity
                sInstance.finishAllExcept(LoginActivity::class.java)
                val intent = Intent(sInstance, SplashActivity::class.java)
                // NEW_TASK is required because the start comes from the application context, not
                // from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (kickOut) {
                    intent.putExtra("kick_out_device", msg)
                }
                sInstance.startActivity(intent)
            }

        }

        @Suppress("unused")
        fun isMainProcess(context: Context): Boolean {
            // The main process is named after the package, while secondary processes carry a
            // suffix, so the names differ there.
            val ret = context.packageName == ActivityThread.currentProcessName()
            Logger.print("JpushHelper, context.packageName=${context.packageName}, cur=${ActivityThread.currentProcessName()}")
            return ret
        }

        lateinit var sInstance: ParentApplication
        lateinit var dataRepository: DataRepository

        /**
         * Read from resources on every access, so it follows the current locale.
         */
        val defaultChildName: String
            get() = sInstance.getString(R.string.device_child_name_default)

        // No activity is started, the app is in the background
        fun isInBackground(): Boolean {
            // The count rises in onActivityStarted and falls in onActivityStopped; when switching
            // screens the next activity starts before the previous one stops, so the count stays
            // above zero.
            return startedActivityCount.get() <= 0
        }

        // unbind app from device
        fun memberUnbind(childId: Long) {
            // Refreshes the child's status, then repairs the current child selection and
            // navigates, or defers navigation while the app is in the background.
            GlobalScope.launch(Dispatchers.IO) {
                DeviceHelper.getDeviceStatus(childId)

                val deviceEntityList: List<DeviceEntity> =
                    DeviceHelper.allDevices
                // 当绑定列表不是0时，表示还有绑定设备，可以继续跳转到监控页面
                val hasDevice = deviceEntityList.isNotEmpty()
                // The unbound child was the current one: switch to the first remaining device
                if (hasDevice) {
                    // Example: current child 5, unbound child 5, remaining devices [7, 9], so the
                    // current child becomes 7 with 7's extras; unbinding 9 while 5 is current
                    // changes nothing.
                    if (TimeUtil.getCurrentChildId() == childId
                    ) {
                        TimeUtil.setCurrentChildId(deviceEntityList[0].childId)
                        TimeUtil.setCurrentChildInfo(
                            deviceEntityList[0].firstExtra,
                            deviceEntityList[0].secondExtra
                        )
                    }
                } else {
                    // No devices remain, so the current child resets to 0 with empty info.
                    TimeUtil.setCurrentChildId(0)
                    TimeUtil.setCurrentChildInfo("", "")
                }

                val context: Context = sInstance.applicationContext
                if (!isInBackground()) {
                    // Clears any flag left from an earlier background unbind, since navigation
                    // happens now.
                    setNeedUnbindOnResume(false)
                    if (hasDevice
                    ) {
                        val mainIntent = Intent(context, MainActivity::class.java)
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(mainIntent)
                    } else {
                        // Finishing activities is done on the main dispatcher; the MainActivity
                        // path above starts directly from the IO coroutine.
                        GlobalScope.launch(Dispatchers.Main) {
                            sInstance.finishAllExcept(BindingDeviceActivity::class.java)

                            val bindIntent = Intent(context, BindingDeviceActivity::class.java)
                            bindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(bindIntent)
                        }
                    }
                } else {
                    // Finished once an activity is resumed again
                    setNeedUnbindOnResume(true)
                }
            }
        }

        /**
         * Repeats memberUnbind's navigation without touching the current child, which memberUnbind
         * already updated when it deferred.
         */
        fun resumeUnbind() {
            GlobalScope.launch(Dispatchers.IO) {
                val deviceEntityList: List<DeviceEntity> =
                    DeviceHelper.allDevices
                // 当绑定列表不是0时，表示还有绑定设备，可以继续跳转到监控页面
                val hasDevice = deviceEntityList.isNotEmpty()

                val context: Context = sInstance.applicationContext
                if (hasDevice) {
                    val mainIntent = Intent(context, MainActivity::class.java)
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(mainIntent)
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        sInstance.finishAllExcept(BindingDeviceActivity::class.java)
                        val bindIntent = Intent(context, BindingDeviceActivity::class.java)
                        bindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(bindIntent)
                    }
                }
            }

        }

        /**
         * Returns true when the network is unavailable (the inverse of the utility's answer) and
         * shows a toast in that case. Main.immediate runs the toast at once when already on the
         * main thread.
         */
        fun noNetworkCheck(): Boolean {
            val networkAvailable: Boolean = NetworkUtil.isNetworkAvailable(sInstance)
            if (!networkAvailable) {
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    ToastUtil.showToast(sInstance, R.string.no_network)
                }
                return true
            }
            return false
        }

        fun toast(message: Int) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                ToastUtil.showToast(sInstance, message)
            }
        }

        fun toast(message: String) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                ToastUtil.showToastText(sInstance, message)
            }
        }

        /**
         * These members are aliases for the same singleton and helpers, annotated so Java callers
         * can reach them as statics or under fixed names.
         */
        @JvmStatic fun getInstance(): ParentApplication = sInstance
        val instance: ParentApplication @JvmName("instance") get() = sInstance
        val context: Context get() = sInstance
        @JvmStatic fun getAppContext(): Context = sInstance
        @JvmStatic fun showToast(message: Int) = toast(message)
        @JvmStatic fun showToast(message: String) = toast(message)
        /**
         * A null msg from Java is mapped to an empty string.
         */
        @JvmStatic @JvmOverloads fun logout(kickOut: Boolean = false, msg: String? = "") = doLogout(kickOut, msg ?: "")
        @JvmStatic fun checkNetworkUnavailable(): Boolean = noNetworkCheck()
        @JvmStatic fun getDataRepositoryInstance(): DataRepository = dataRepository
        /** The application; called in this form by many callers. */
        fun initNetFunctions(): ParentApplication = sInstance
        fun ins(): ParentApplication = sInstance
        @JvmStatic fun getApplication(): ParentApplication = sInstance

        /**
         * Filled in onCreate from Device.getAppVersionCode; it stays 0 in secondary processes.
         */
        var deviceType: Int = 0
            private set


        /**
         * Set by memberUnbind when the app is backgrounded and consumed by onActivityResumed.
         */
        private var needUnbindOnResume = false
        fun setNeedUnbindOnResume(needUnbind: Boolean) {
            needUnbindOnResume = needUnbind
        }

        /**
         * Removing before finish means onActivityDestroyed later finds the activity gone and skips
         * it.
         */
        fun finishActivity(activity: Activity?) {
            if (mActivitys.isEmpty()) {
                return
            }
            if (activity != null) {
                mActivitys.remove(activity)
                activity.finish()
            }
        }

        /**
         * Only the first exact-class match is finished; the break also stops iteration right after
         * the list is modified.
         */
        fun finishActivityOfClass(cls: Class<*>) {
            if (mActivitys.isEmpty()) {
                return
            }
            for (activity in mActivitys) {
                if (activity.javaClass == cls) {
                    finishActivity(activity)
                    break
                }
            }
        }

        /**
         * Matching uses exact class equality, so subclasses are not found; the oldest match is
         * returned.
         */
        fun findActivity(cls: Class<*>): Activity? {
            for (activity in mActivitys) {
                if (activity.javaClass == cls) {
                    return activity
                }
            }
            return null
        }

        /** 定义一个原子操作的Integer对象 */
        var startedActivityCount: AtomicInteger = AtomicInteger(0)
            private set
        /**
         * Guards initNetFunctions so its SDK setup runs at most once per process.
         */
        private var initialized = false

        /**
         * Single calls are synchronized by the wrapper; compound reads lock the list explicitly.
         */
        private val mActivitys: MutableList<Activity> = Collections.synchronizedList(LinkedList())
    }

    /**
     * The database comes from AppDataBase.getInstance, called with this application.
     */
    fun getDatabase(): AppDataBase {
        return AppDataBase.getInstance(this)
    }

    val database: AppDataBase @JvmName("database") get() = getDatabase()

    /** The packages named in the current child's app usage records. */
    val eventPackageNames: List<String>
        get() = database.getAppEventDao().findBetween(com.dalrira.parent.lock.parent.util.TimeUtil.currentChildId(), 0L, Long.MAX_VALUE).map { it.pkgName }

    fun getTopActivity(): Activity? {
        // Holding the lock across the size read and the get keeps the index valid if another
        // thread removes an entry.
        synchronized(mActivitys) {
            val index = mActivitys.size - 1
            return if (index < 0) null else mActivitys[index]
        }
    }

    fun getTopActivityName(): String? {
        synchronized(mActivitys) {
            val index = mActivitys.size - 1
            return if (index < 0) null else mActivitys[index].javaClass.name
        }
    }

    /**
     * Activities of the given exact class are left running, but the list is emptied afterwards, so
     * the top-activity lookups return null until a new activity is created.
     */
    fun finishAllExcept(cls: Class<out Any>) {
        for (activity in mActivitys) {
            if (activity.javaClass != cls) {
                activity.finish()
            }
        }
        mActivitys.clear()
    }

    fun removeActivity(activity: Activity?) {
        mActivitys.remove(activity)
    }

    /**
     * Null is ignored so the list never holds null entries.
     */
    fun addActivity(activity: Activity?) {
        if (activity != null) {
            mActivitys.add(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.print("onActivityCreated, add : ${activity.localClassName}")
        addActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Finish an unbind that arrived while the app was in the background
        if (needUnbindOnResume) {
            // The flag is cleared before resumeUnbind so a second resume cannot start it again.
            needUnbindOnResume = false
            resumeUnbind()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount.getAndIncrement()
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount.decrementAndGet()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The contains check skips activities already removed by finishActivity or
        // finishAllExcept.
        if (!mActivitys.isEmpty() && mActivitys.contains(activity)) {
            Logger.print("onActivityDestroyed, remove : ${activity.localClassName}")
            removeActivity(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Bootstrap, MMKV and AppContext setup run in every process, before the main-process
        // check.
        Bootstrap.init()
        Logger.info("ParentLockApplication", "onCreate...")
        MMKV.initialize(this)
        AppContext.init(this)
        if (!isMainProcess(this)) {
            // From Android P, WebView cannot share one data directory across processes, so each
            // secondary process gets a suffix from its process name; failures are ignored and the
            // process returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WebView.setDataDirectorySuffix(ActivityThread.currentProcessName());
                } catch (e: Exception) {
                }
            }
            return
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // 关闭应用内夜间模式
        // Assigned before the `!!` uses below, which rely on this order.
        notificationUtil = NotificationUtil(this)
        dataRepository = DataRepository.getInstance(getDatabase())
        ScreenStateHelper.registerScreenReceiver()
        startParentService()
        // SDK setup waits until the "showed_set_permissions_require" flag has been stored as true.
        if (SpUtil.getBoolean(this, "showed_set_permissions_require")) {
            initNetFunctions()
        }
        registerActivityLifecycleCallbacks(this)
        notificationUtil!!.createJPushChannel()
        notificationUtil!!.observeNotificationDataChange()
        DeviceHelper.observeBindDeviceChange()

        deviceType = Device.getAppVersionCode(sInstance)

        // 用户统计
        if (isMainProcess(this)) {
            // Any environment other than "PROD" turns on stats debug logging.
            if (BuildEnvironment.getInstance().env != "PROD") {
                StatsLog.setDebug(true)
            } // 测试环境使用debug模式
            // getExternalFilesDir can return null when external storage is unavailable, in which
            // case null is passed on.
            StatsSdk.setCacheDir(getExternalFilesDir(null)?.absolutePath)
        }
    }

    fun startParentService() {
        val parentService = Intent()
        parentService.setClass(this, ParentService::class.java)
        // From Android O a background start must go through startForegroundService, and the
        // service must then call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(parentService)
        } else {
            startService(parentService)
        }
    }

    override fun initNetFunctions() {
        Logger.debug("ParentLockApplication", "initNetFunction: $initialized")
        if (initialized) return
        // The flag is set before any SDK call, so later calls return at once even if a step below
        // throws.
        initialized = true
        // 闪验初始化
        ShanYanManager.getInstance().initShanYan(this)
        // 注册极光
        JPushHelper.initJPush()
        StartupManager.getInstance().init()

        val strategy = CrashReport.UserStrategy(sInstance)
        CrashReport.initCrashReport(sInstance, "YOUR_BUGLY_APP_ID", false, strategy)
        ChildEventReceiver.register(this)

        EventReporter.init(this)
        // 统计SDK：地址取自设置，uid、token在每次上报时从会话读取（登录后即为当前用户）
        SDLASdk.init(this, object : SDLAParams() {
            override fun getUrl(): String = BuildEnvironment.getInstance().serverUrl
            override fun getClientType(): Int = SDLAParams.ClientType.CLIENT_TYPE_PARENT
            // Each getter is evaluated when called, so the device hash, url and session values
            // reflect their current state.
            override fun getDeviceId(): String = DeviceInfo.getDeviceIdHash(sInstance)
            override fun getUid(): String = TimeUtil.getUid().toString()
            override fun getToken(): String = TimeUtil.getToken()
        })
        // Runs after the stats SDKs are set up, so the session record can be reported.
        initUserSession()
        // 初始化网络断开监听
        ConnectivityMonitor.registerNetworkReceiver()
        // 如心功能初始化
        RemoteWishDataMng.getInstance().start()
        AffectiveAlarm.init(this)

        PlatformSdk.init(this)
        StrickerServiceHelper.getOrCreate().registerStriker(this)
        ShareUtils.regToWechat(this)
    }

    /**
     * Reports the user session when logged in, otherwise waits for the login result.
     */
    fun initUserSession() {
        // When logged in, the session is recorded with the device hash, uid, account and version
        // name. Otherwise an observer waits on unbindResult, and a value of 1 re-enters this
        // method to record it; the observer stays registered, so each later 1 repeats the call.
        if (TimeUtil.isLoggedIn()) { // 已登录状态
            SessionReporter.recordSession(
                this,
                DeviceInfo.getDeviceIdHash(this).toString(),
                TimeUtil.getUid().toString(),
                TimeUtil.getAccount().toString(),
                ClientVersion.getAppVersionName(this).toString()
            )
        } else {
            LoginRepository.getInstance().unbindResult.observeForever { integer ->
                if (integer != null && 1 == integer) {
                    initUserSession()
                }
            }
        }
    }
}
