/*
 * Routes three kinds of broadcast that reach one dynamically registered receiver. An app-list JSON
 * payload is parsed and stored as the control app list. A notification request is dispatched on
 * its notifyType to an install decision, a time-extension decision or a bind decision; its status
 * row is updated and its notification is cancelled. Screen-off updates ScreenStateHelper. All
 * storage and network work is launched on AppCoroutineScopes with the IO dispatcher, so onReceive
 * returns before that work finishes.
 */
package com.dalrira.parent.lock.parent.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.guard.network.ExtendTimeProcessor
import com.dalrira.parent.lock.parent.usage.data.deprecated.AppInfoListBean
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.usage.data.entity.ControlAppItem
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChildEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Screen-on is also registered but matches no branch below, so such broadcasts are only
        // logged.
        Log.d("ChildEventReceiver", "onReceive action---------->" + intent.action)
        when (intent.action) {
            "COM.QIKU.ACTION.APP_INFO.TOPARENT" -> {
                val json = intent.getStringExtra("json")
                Log.d("ChildEventReceiver", "onReceive appinfo json---------->" + json)
                // A missing or malformed json extra makes fromJson return null or throw, and
                // runCatching turns both into null, so nothing is saved.
                runCatching { gson.fromJson(json, AppInfoListBean::class.java) }.getOrNull()?.let { list ->
                    saveControlAppList(list)
                }
            }
            "COM.QIKU.ACTION.NOTIFICATION.REQUEST" -> handleNotification(context, intent)
            Intent.ACTION_SCREEN_OFF -> ScreenStateHelper.setScreenOn(false)
        }
    }

    fun handleNotification(context: Context, intent: Intent) {
        // A missing notifyType defaults to -1, which matches neither code and so falls through to
        // the bind branch.
        val type = intent.getIntExtra("notifyType", -1)
        val allowed = intent.getIntExtra("allowed", 0) == 1
        // This fallback id is the one cancelled at the end when the extra is missing.
        val notificationId = intent.getIntExtra("notificationId", 99989)
        val insertId = intent.getLongExtra("insertId", -1L)
        val childId = intent.getLongExtra("child_id", -1L)
        val parentId = intent.getLongExtra("parent_id", -1L)
        val applyId = intent.getLongExtra("apply_id", -1L)
        val parentIdentity = intent.getStringExtra("parentIdentity")?:""

        // app install request
        if (5001 == type) {

            val packageName = intent.getStringExtra("packageName")?:""
            val packagePath = intent.getStringExtra("packagePath")
            val packageLabel = intent.getStringExtra("packageLabel")
            // Shadows the outer notifyType, so within this block type is the app_type extra, and
            // that is what authorizeInstall receives.
            val type = intent.getIntExtra("app_type", -1)

            AppCoroutineScopes.launch(Dispatchers.IO) {
                if (allowed) {
                    AppInstallRepository.getInstance().authorizeInstall(
                        childId,
                        applyId,
                        packageName,
                        type,
                        0L
                    ) {
                        it?.code
                    }
                } else {
                    AppInstallRepository.getInstance()
                        .rejectInstall(childId, applyId, packageName, 0L) {
                            it?.code
                        }
                }
            }
        // time extension request
        } else if (4003 == type) {
            val model = intent.getIntExtra("model", 1)
            val category = intent.getIntExtra("category", -1)
            val limitTime = intent.getIntExtra("limitTime", -1)
            // Reads the same keys as the outer applyId and insertId, so the values match the outer
            // ones.
            val applyId = intent.getLongExtra("apply_id", -1)
            val applyRecordId = intent.getLongExtra("insertId", -1)
            // When the extra is absent, the decision applies to today only.
            val onlyToday = intent.getBooleanExtra("onlyToday", true)

           AppCoroutineScopes.launch(Dispatchers.IO) {
                ExtendTimeProcessor.changeStatus(
                    onlyToday,
                    applyId,
                    childId,
                    model,
                    category,
                    limitTime,
                    allowed,
                    0,
                    0L
                )
            }

        } else {

            // Binding needs both ids; either one missing leaves its -1 default and skips the call.
            if (childId >= 0 && parentId >= 0) {
                AppCoroutineScopes.launch(Dispatchers.IO) {
                    DeviceRepository.getInstance().authorizeBind(
                        childId,
                        parentId,
                        applyId,
                        allowed,
                        parentIdentity
                    ) {
                        if (it != null) {
                            Logger.log("")
                        }
                    }
                }
            }
        }

        // Runs after every branch above. It launches its own coroutine, so this write has no set
        // order relative to the network call. Ids of zero or less are never looked up.
        if (insertId > 0) {
            saveNotificationStatus(insertId, allowed)
        }

        // Cancelled at once, whatever the result of the launched work.
        context.getSystemService(NotificationManager::class.java).cancel(notificationId)
    }

    /**
     * Each entry must have a package name, label and icon; a null in any of them throws inside
     * map, before saveControlApps, so none of that list is saved.
     */
    fun saveControlAppList(bean: AppInfoListBean) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            with(bean.appList) {
                this.map { appInfoBean ->
                    ControlAppItem(
                        appInfoBean.pkgName!!,
                        appInfoBean.label!!,
                        appInfoBean.icon!!,
                        ""
                    )
                }.let { ParentApplication.dataRepository.saveControlApps(it) }
            }
        }
    }

    /**
     * Sets notifyStatus to 1 and notifyResult to 2 when allowed, otherwise 3. For example, allow =
     * false gives notifyResult 3. When findById returns null, nothing is written.
     */
    fun saveNotificationStatus(insertId: Long, allow: Boolean) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            ParentApplication.getInstance().database.appUsageDao()
                .findById(insertId)?.apply {
                    this.notifyStatus = 1
                    this.notifyResult = if (allow) 2 else 3
                    ParentApplication.getInstance().database.appUsageDao().update(this)
                }
        }
    }

    companion object {
        /**
         * One Gson instance is shared by every receiver instance.
         */
        val gson = Gson()

        /**
         * Each call creates a new receiver and registers it for both filters. Calling it twice
         * means every matching broadcast is handled twice.
         */
        fun register(context: Context) {
            val receiver = ChildEventReceiver()
            val filter = IntentFilter()
            filter.addAction("COM.QIKU.ACTION.APP_INFO.TOPARENT")
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
            // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                // Before Android 13 a receiver is kept to this app by a signature permission.
                context.registerReceiver(receiver, filter, notExported(context), null)
            }

            val notificationFilter = IntentFilter()
            notificationFilter.addAction("COM.QIKU.ACTION.NOTIFICATION.REQUEST")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, notificationFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, notificationFilter, notExported(context), null)
            }
        }

        /**
         * Builds the permission name from the package name. For example, package a.b gives
         * a.b.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
         */
        private fun notExported(context: Context) = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"


    }
}
