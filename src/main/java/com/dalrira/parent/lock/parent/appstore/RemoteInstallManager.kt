/*
 * Queues app install requests chosen from a store screen and sends them in batches through
 * RemoteInstallRepository, using a delayed handler message with limited retries. A request passes
 * a storage check and a network-choice dialog, then goes into waitingItems; the handler later
 * sends up to five at a time and, on success, drops them and reloads the remote list. An app's
 * install status is resolved from three sources in turn: the observed installed-app table, the
 * local waiting queue and the last remote list. Changes reach the UI through LiveData flags and
 * through install buttons registered per package name. A single shared instance is handed out by
 * the companion object.
 */
package com.dalrira.parent.lock.parent.appstore

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.bean.InstallAppItem
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.appstore.widget.InstallButtonHelper
import com.dalrira.parent.lock.parent.profiles.ui.dialog.DeleteArrayAdapter
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoteInstallManager {

    private val tag = "RemoteInstallManager"
    /**
     * Null until the init coroutine runs on the main thread; until then the ?. calls skip posting
     * or clearing messages.
     */
    private var handler: Handler? = null
    private var installedAppsJob: Job? = null
    /**
     * Requests not yet accepted by the server; kept unique by appPkg when added, and read by
     * getInstallStatus as "installing".
     */
    private val waitingItems: java.util.ArrayList<InstallAppItem> = java.util.ArrayList()

    /**
     * 可观察的远程安装 app列表
     */
    val remoteAppsLiveData = MutableLiveData<List<RemoteInstallApp>>()
    var remoteApps: List<RemoteInstallApp> = ArrayList()

    /**
     * 已安装的app列表
     */
    var installedApps: List<AppInformationEntity> = java.util.ArrayList()
    /**
     * Soft references keep the map from holding the views strongly; a cleared reference is skipped
     * by updateButtons but its entry stays until clearButtons.
     */
    private val buttonViews: MutableMap<String, SoftReference<TextView>> = LinkedHashMap()

    val refreshLiveData = MutableLiveData<Boolean>()

    val updateLiveData = MutableLiveData<Boolean>()

    private val postInstallMsgWhat = 100
    private val maxRetry = 3
    private var retryCount = 0
    /**
     * Cap on how many queue entries one send examines; the rest wait for the follow-up send from
     * checkIfAllSent.
     */
    private val maxWaitingItems = 5
    private val retryDelayMillis: Long = 10000

    /**
     * 存储空间的总数
     */
    private var totalSpace: Long? = null

    /**
     * 存储空间的可用量
     */
    private var freeSpace: Long? = null

    /**
     * 存储空间不足提示框中展示的大小
     */
    var storageSize: String? = ""

    init {
        GlobalScope.launch(Dispatchers.Main) {
            // Built on the main dispatcher so the no-argument Handler binds to the main looper,
            // and handleMessage runs there.
            handler = RetryHandler(this@RemoteInstallManager)
        }
    }

    /**
     * 重置本地的待发生数据
     * 重置本地的重试次数
     * 清除handler消息
     */
    fun reset() {
        Logger.log(tag, "init...")
        waitingItems.clear()
        remoteApps = java.util.ArrayList()
        resetRetryCount()
        handler?.removeMessages(postInstallMsgWhat)
        // Passing false restarts the installed-app subscription without posting a refresh on each
        // emission.
        updateChildInstalledApp(false)
    }

    /**
     * 检查剩余存储空间是否足够，不足时弹出提示框
     */
    fun hasEnoughStorage(activity: Activity, app: AppInfo): Boolean {
        // If either value was never set, or setStorageSpace got null, the check is skipped and the
        // install proceeds.
        if (totalSpace != null && freeSpace != null) {
            val lastStorage = freeSpace!! - app.size.toLong()
            // A 20% reserve, e.g. total 100, free 30, app size 15: 15 left is under the threshold
            // 20, so the dialog shows and false is returned.
            val lastStoragePercentThreshold = totalSpace!! * 2 / 10
            Logger.log(tag, "total $totalSpace, free $lastStorage, threshold $lastStoragePercentThreshold, app.size ${app.size}")
            if (lastStorage < lastStoragePercentThreshold) {
                showStorageDialog(activity)
                return false
            }
        }
        return true
    }

    private fun showStorageDialog(activity: Activity) {
        QKAlertDialog.Builder(activity)
            .setTitle(R.string.appstore_storage_dialog_title)
            .setMessage(
                activity.getString(
                    R.string.appstore_storage_dialog_content,
                    storageSize,
                    "20%"
                )
            )
            .setPositiveButton(R.string.appstore_storage_dialog_cancel, null)
            .show()
    }

    /**
     * 展示网络选择框，并提交安装请求
     */
    fun installApp(activity: Activity, app: AppInfo, callback: Consumer<Boolean>?) {
        if (hasEnoughStorage(activity, app)) {
            showNetworkDialog(activity, app, callback)
        }
    }

    /**
     * 提交安装请求
     */
    fun showNetworkDialog(activity: Activity, app: AppInfo, callback: Consumer<Boolean>?) {
        val networkRange = ArrayList<String>().apply {
            add(ParentApplication.getInstance().getString(R.string.appstore_net_dialog_item_data))
            add(ParentApplication.getInstance().getString(R.string.appstore_net_dialog_item_wifi))
        }
        QKAlertDialog.Builder(activity)
            .setTitle(ParentApplication.getInstance().getString(R.string.appstore_net_dialog_title))
            .setAdapter(
                DeleteArrayAdapter(activity.applicationContext, networkRange),
                DialogInterface.OnClickListener { dialog, which ->
                    val networkType = if (which == 0) 1 else 2
                    // The first list row selects network type 1 and any other row type 2; a new
                    // request also gets a fresh retry budget before the delayed send is scheduled.
                    callback?.accept(true)
                    resetRetryCount()
                    addToWaitingList(app, networkType)
                    postInstallMsg()
                }).create()?.show()
    }

    /**
     * 检索安装状态 (先从已安装的，再从待发送的，最后从远程列表)
     * 1 安装中，2 已安装
     * @return 匹配到的状态，无匹配时为 null
     */
    fun getInstallStatus(app: AppInfo): Int? {
        // Each lookup returns null when nothing matches, so an installed entry beats a queued one,
        // and a queued one beats the remote status.
        return findInstalledStatus(app) ?: findWaitingStatus(app) ?: findRemoteStatus(app)
    }

    /**
     * 获取已安装列表里匹配的状态
     * 1 安装中，2 已安装
     */
    private fun findInstalledStatus(app: AppInfo): Int? {
        installedApps.forEach {
            if (app.pkg_name == it.pkgName) {
                return 2
            }
        }
        return null
    }

    /**
     * 获取waiting列表里匹配的状态
     * 1 安装中，2 已安装
     */
    private fun findWaitingStatus(app: AppInfo): Int? {
        waitingItems.forEach {
            if (app.pkg_name == it.appPkg) {
                return 1
            }
        }
        return null
    }

    /**
     * 获取远程列表里匹配的状态
     */
    private fun findRemoteStatus(app: AppInfo): Int? {
        remoteApps.forEach {
            if (app.pkg_name == it.appPkg) {
                return it.status
            }
        }
        return null
    }

    /**
     * 订阅已安装的 app列表，按需刷新
     */
    fun updateChildInstalledApp(notify: Boolean? = true) {
        // collect does not finish on its own, so the previous job is cancelled to keep a single
        // subscription writing installedApps.
        installedAppsJob?.cancel()
        installedAppsJob = GlobalScope.launch(Dispatchers.IO) {
            ParentApplication.dataRepository.database.installedAppDao().observeInstalledApps().collect {
                installedApps = it
                if (notify == true) {
                    notifyRefresh()
                }
            }
        }
    }

    /**
     * 展示在应用商店Tab中，用户点击右边按钮展示的安装状态
     */
    fun registerButton(pkgName: String, btn: TextView) {
        buttonViews[pkgName] = SoftReference(btn)
    }

    /**
     * 刷新LiveData
     */
    private fun notifyRefresh() {
        refreshLiveData.postValue(true)
    }

    /**
     * 刷新LiveData
     */
    fun notifyUpdated() {
        updateLiveData.postValue(true)
    }

    fun loadRemoteApps(callback: Consumer<List<RemoteInstallApp>>? = null) {
        // On a null result the remote list is left as it was, but the callback still receives
        // null.
        RemoteInstallRepository.getInstance().queryInstallApps(Consumer {
            it?.let { applyRemoteApps(it) }
            callback?.accept(it)
        })
    }

    /**
     * 更新刷新远程安装app的到list中
     */
    fun applyRemoteApps(apps: List<RemoteInstallApp>) {
        remoteApps = apps
        remoteAppsLiveData.postValue(apps)
        updateButtons(apps)
        notifyRefresh()
    }

    /**
     * 更新手机那的按钮状态
     */
    fun updateButtons(list: List<RemoteInstallApp>) {
        // An explicit iterator is used so finished buttons can be removed while walking the map.
        val it = buttonViews.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            list.forEach { app ->
                if (TextUtils.equals(app.appPkg, entry.key)) {
                    val view = entry.value.get() ?: return@forEach
                    // Status 1 shows the installing look and keeps the entry; any other status
                    // shows the finished look and drops the entry, so later lists no longer touch
                    // that button.
                    if (app.status == 1) {
                        InstallButtonHelper.setInstallingState(view.context, view)
                    } else {
                        InstallButtonHelper.setFinishedState(view.context, view)
                        it.remove()
                    }
                }
            }
        }
    }

    private fun addToWaitingList(app: AppInfo, networkType: Int) {
        val p = buildInstallItem(app, networkType)
        p?.let { item ->
            waitingItems.forEach { wait ->
                if (wait.appPkg == item.appPkg) {
                    // Returning here leaves the whole method, so a duplicate package adds nothing
                    // and posts no refresh.
                    return
                }
            }
            waitingItems.add(item)
        }
        notifyRefresh()
    }

    private fun buildInstallItem(app: AppInfo, networkType: Int): InstallAppItem? {
        // Any exception while building the item yields null; addToWaitingList then queues nothing
        // but still posts a refresh.
        return try {
            InstallAppItem(
                app.pkg_name,
                app.app_name,
                app.icon_url,
                app.short_desc,
                app.size.toLong(),
                app.download_times.toLong(),
                networkType
            )
        } catch (e: Exception) {
            null
        }
    }

    fun postInstallMsg() {
        Logger.log(tag, "postInstallMsg retry = $retryCount size = ${waitingItems.size}")
        // Removing first makes repeated calls collapse into one send, fired 10 seconds after the
        // latest call.
        handler?.removeMessages(postInstallMsgWhat)
        handler?.sendEmptyMessageDelayed(postInstallMsgWhat, retryDelayMillis)
    }

    fun checkIfAllSent() {
        Logger.log(tag, "checkIfAllSend localWaiteMap.size = ${waitingItems.size}")
        // A send covers at most maxWaitingItems entries, so leftover entries trigger another
        // delayed send.
        if (waitingItems.size > 0) {
            postInstallMsg()
        }
    }

    private fun checkRetry() {
        Logger.log(tag, "checkRetry $retryCount")
        // The first failure is followed by up to three retries, each after the same 10-second
        // delay; after that the queue stays until a new request or checkIfAllSent posts again.
        if (retryCount < maxRetry) {
            retryCount++
            postInstallMsg()
        }
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun removeItems(remoteWaitingItems: ArrayList<InstallAppItem>) {
        remoteWaitingItems.forEach {
            // Removal uses equals, so it drops the sent items that are equal to queue entries.
            waitingItems.remove(it)
        }
    }

    private fun <T> distinctItems(from: ArrayList<T>): ArrayList<T> {
        val to = ArrayList<T>()
        var i = 0
        from.forEach {
            // i counts every element examined, duplicates included, so with seven queued items
            // only the first five are looked at, giving five or fewer distinct items.
            if (i >= maxWaitingItems) {
                return to
            }
            if (!to.contains(it)) {
                to.add(it)
            }
            i++
        }
        return to
    }

    /**
     * Both values feed hasEnoughStorage; passing null for either turns the check off.
     */
    fun setStorageSpace(total: Long?, free: Long?) {
        this.totalSpace = total
        this.freeSpace = free
    }

    fun revertInstall(revertPkg: String, callback: Consumer<BaseResponse>?) {
        RemoteInstallRepository.getInstance().revertInstall(revertPkg, callback)
    }

    fun clearButtons() {
        buttonViews.clear()
    }

    /**
     * Returns a new list holding the matching items in their original order.
     */
    fun filterByStatus(items: List<RemoteInstallApp>, status: Int): ArrayList<RemoteInstallApp> {
        val to = ArrayList<RemoteInstallApp>()
        for (f in items) {
            if (f.status == status) {
                to.add(f)
            }
        }
        return to
    }

    private class RetryHandler(manager: RemoteInstallManager) : Handler() {

        private val manager: RemoteInstallManager = manager

        override fun handleMessage(msg: Message) {
            if (msg.what == manager.postInstallMsgWhat) {
                // The batch is taken from the current queue each time the message fires, so items
                // queued during the delay are included.
                val list = manager.distinctItems(manager.waitingItems)
                if (list.size < 1) {
                    return
                }
                RemoteInstallRepository.getInstance().installApps(list) { responseData ->
                    if (responseData == null || responseData.code != 0) {
                        manager.checkRetry()
                    } else {
                        manager.resetRetryCount()
                        // Sent items are removed before the reload and the leftover check, so
                        // checkIfAllSent only sees what is still unsent.
                        manager.removeItems(list)
                        manager.loadRemoteApps()
                        manager.checkIfAllSent()
                    }
                }
            }
        }
    }

    companion object {

        private var instance: RemoteInstallManager? = null

        @Synchronized
        fun getInstance(): RemoteInstallManager {
            if (instance == null) {
                instance = RemoteInstallManager()
            }
            return instance!!
        }
    }
}
