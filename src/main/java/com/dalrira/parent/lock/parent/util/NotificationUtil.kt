/*
 * Wraps one Context to manage the app's local notifications, JPush presentation and launcher badge
 * counts. Two channel ids live in the companion. A fixed one serves the default notification. A
 * mutable one is shared by JPush channel creation and showNotification, and that channel's name is
 * read from app resources when the companion first loads. buildDefaultNotification creates its
 * channel lazily, tracked by the per-instance channelCreated flag. observeNotificationDataChange
 * forwards each unread-count emission from NotificationHelper to one of three
 * manufacturer-specific badge routines, chosen by Build.MANUFACTURER on an IO coroutine.
 */
package com.dalrira.parent.lock.parent.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemProperties
import androidx.core.app.NotificationCompat
import androidx.lifecycle.asLiveData
import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds only the constructor context plus a channel-created flag, so each instance tracks its own
 * lazy channel state; several methods take a separate Context argument and use that instead of the
 * field.
 */
class NotificationUtil(private val context: Context) {
    // 是否已创建默认通知通道
    private var channelCreated = false

    /**
     * Asks the package manager which receivers match the intent, with no query flags; an empty
     * list lets the caller pick another route instead of broadcasting to no receiver.
     */
    fun hasBroadcastReceiver(context: Context, intent: Intent): Boolean {
        val pm = context.packageManager
        val receivers = pm.queryBroadcastReceivers(intent, 0)
        return receivers.isNotEmpty()
    }

    // 取消所有通知
    fun cancelAllNotifications() {
        // Clears every notification this app has posted through the manager, whatever channel or
        // id it used.
        getNotificationManager(context).cancelAll()
    }

    /**
     * 创建默认通知通道
     */
    fun createDockLockChannel() {
        // Channels exist only from API 26; below that the block is skipped, yet the flag below is
        // still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_DOCKLOCK_NOTIFICATION, "DockLock Notifications", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Shows DockLock notifications"
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // Set on every call, so buildDefaultNotification invokes this at most once per instance.
        channelCreated = true
    }

    /**
     * 创建推送通知通道
     */
    fun createJPushChannel() {
        // Registers the same channel id, name and importance that showNotification registers, so
        // both paths refer to one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_JPUSH_ID, CHANNEL_NAME, NOTIFICATION_IMPORTANCE)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * 构建默认通知
     */
    fun buildDefaultNotification(): Notification {
        // 若通知通道未创建则创建
        if (!channelCreated) {
            // Only this instance's flag is checked, so a fresh instance registers the channel
            // again, which the system accepts for an existing id.
            createDockLockChannel()
        }
        // Title and text are empty, so the notification carries only the launcher icon; the compat
        // builder ignores the channel id on devices below API 26.
        return NotificationCompat.Builder(context, CHANNEL_DOCKLOCK_NOTIFICATION)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("")
                .setContentText("")
                .build()
    }

    /**
     * 是否是定制的ROM
     */
    private fun isSpecialUiDevice(): Boolean {
        // Each property read is wrapped separately because SystemProperties is a hidden platform
        // API that may throw; on failure the empty default stays and the match simply fails.
        var rom_ui = ""
        try {
            rom_ui = SystemProperties.get("ro.build.uiversion", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A case-insensitive match on the UI version property returns before the brand and model
        // are read.
        if (rom_ui.contains("360UI", true)) {
            return true
        }
        var brand = ""
        try {
            brand = SystemProperties.get("ro.product.vendor.brand", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var model = Build.MODEL
        try {
            model = SystemProperties.get("ro.product.vendor.model", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Either the vendor brand or the vendor model containing the text, ignoring case, counts
        // as a match.
        return brand.contains("Redmi", true)
                || model.contains("Redmi", true)
    }

    /**
     * Registers a permanent observer: asLiveData turns the unread-count flow into LiveData, and
     * observeForever has no lifecycle owner, so updates keep arriving for the life of the process.
     */
    fun observeNotificationDataChange() {
        // observeForever must be called on the main thread, hence the Main dispatcher for
        // registration.
        GlobalScope.launch(Dispatchers.Main) {
            NotificationHelper.observeUnreadCount().asLiveData().observeForever { value ->
                GlobalScope.launch(Dispatchers.IO) {
                    // Each emission is handled on an IO coroutine so broadcasts and provider calls
                    // stay off the main thread; the application context is used rather than the
                    // class's field.
                    val manufacturer: String = Build.MANUFACTURER
                    val context: Context = ParentApplication.sInstance.applicationContext
                    // Manufacturer names are compared ignoring case, and the two-name branch
                    // shares one routine; any other manufacturer gets no badge update but the
                    // value is still logged.
                    when {
                        manufacturer.equals("vivo", ignoreCase = true) -> {updateLauncherBadge(context, value)}
                        manufacturer.equals("huawei", ignoreCase = true) ||
                                manufacturer.equals("honor", ignoreCase = true) -> {updateHuaweiBadge(context, value)}
                        manufacturer.equals("oppo", ignoreCase = true) ->  {updateOppoBadge(context, value)}
                        else -> { /*nothing*/ }
                    }
                    Logger.log("observeNotificationDataChange $value")
                }
            }
        }
    }

    /**
     * Registers a basic builder as JPush's default, customising only its status bar icon with the
     * same rule used by showNotification and showCompatNotification.
     */
    fun initPushNotificationBuilder() {
        val builder: BasicPushNotificationBuilder = BasicPushNotificationBuilder(context)
        var smallIcon = R.mipmap.ic_launcher
        // Devices matched by isSpecialUiDevice get the dedicated drawable; all others keep the
        // launcher mipmap.
        if (isSpecialUiDevice()) {
            smallIcon = R.drawable.notification_small_icon_o
        }
        //设置状态栏图标
        builder.statusBarDrawable = smallIcon
        //设置默认推送通知样式
        JPushInterface.setDefaultPushNotificationBuilder(builder)
    }

    fun showNotification(context: Context, title: String, content: String, intent: Intent) {
        // On API 26 and later the channel is registered on every call before posting, so this
        // works even if createJPushChannel never ran; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and replaces its extras with the latest intent's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建PendingIntent，用于通知点击后跳转到指定的Activity
            val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Registering an id that already exists does not fail, so repeating this per
            // notification is harmless.
            var channel: NotificationChannel? = null
            // 创建NotificationChannel
            channel = NotificationChannel(CHANNEL_JPUSH_ID, CHANNEL_NAME, NOTIFICATION_IMPORTANCE)
            // 获取NotificationManager
            getNotificationManager(context).createNotificationChannel(channel)

            var smallIcon = R.mipmap.ic_launcher
            if (isSpecialUiDevice()) {
                smallIcon = R.drawable.notification_small_icon_o
            }

            // 构建通知
            val jpush_notification = Notification.Builder(context, CHANNEL_JPUSH_ID)
                    .setContentTitle("Title")  // 通知的标题
                    .setSmallIcon(smallIcon) // 通知小图标
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)  // 用户点击通知后自动清除
                    .setContentIntent(pendingIntent)  // 通知点击后的动作
                    .build()
            // The flags field is assigned outright, replacing whatever flags the builder produced
            // rather than adding to them.
            jpush_notification.flags = Notification.FLAG_AUTO_CANCEL
            // Because the id is fixed, each new notification replaces the previous one instead of
            // stacking.
            getNotificationManager(context).notify(99989, jpush_notification)
        } else {
            // The intent is not passed on here, so this path shows title and content with no tap
            // action.
            showCompatNotification(context, title, content)
            // Android 8.0 以下，没有 NotificationChannel
        }

    }

    /**
     * Builds without a channel id and posts under id 1, so each call replaces the previous one
     * from this path; auto-cancel removes it when tapped.
     */
    private fun showCompatNotification(context: Context, title: String, content: String) {
        var smallIcon = R.mipmap.ic_launcher
        if (isSpecialUiDevice()) {
            smallIcon = R.drawable.notification_small_icon_o
        }
        val notification: Notification = NotificationCompat.Builder(context).setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .build()
        getNotificationManager(context).notify(1, notification)
    }

    /**
     * OPPO
     */
    private fun updateOppoBadge(context: Context, count: Int) {
        // Any failure while building or sending is caught and printed, so badge errors never reach
        // the IO coroutine.
        try {
            var value = count
            // Zero is sent as -1 in both count extras; for example, count 0 sends -1, while count
            // 5 sends 5 unchanged.
            if (value == 0) {
                value = -1
            }
            val action = "com.oppo.unsettledevent"
            val intent = Intent(action)
            intent.putExtra("pakeageName", context.packageName)
            intent.putExtra("number", value) // 数字
            intent.putExtra("upgradeNumber", value) // upgradeNumber也是数字

            // The broadcast goes out only when a matching receiver is declared; otherwise the
            // count goes to the badge content provider's setAppBadgeCount method.
            if (hasBroadcastReceiver(context, intent)) {
                context.sendBroadcast(intent)
            } else {
                // This inner catch takes Throwable, so even errors from the provider call stop
                // here.
                try {
                    val extra = Bundle()
                    extra.putInt("app_badge_count", value)
                    context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 华为，荣耀
     */
    fun updateHuaweiBadge(context: Context, value: Int) {
        // The provider call needs both the package and the launch activity's class; a missing
        // launch intent or component fails at !!, lands in the catch, and no badge is set.
        try {
            // Get the launch activity of the package
            val pm = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(context.packageName)
            val componentName = launchIntent!!.component
            val className = componentName!!.className
            // Prepare Bundle to call contentProvider
            val extra = Bundle()
            extra.putString("package", context.packageName) // Pass current package
            extra.putString("class", className) // Pass current app's main entrance
            extra.putInt("badgenumber", value) // Display number
            // call contentProvider to execute the functionality
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Broadcasts the count with the package and the launch class name; as in the other badge
     * routines, a missing launch intent throws at !! and is only printed.
     */
    fun updateLauncherBadge(context: Context, value: Int) {
        try {
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")

            // The app's package name
            intent.putExtra("packageName", context.packageName)

            // The name of the main class of the app
            intent.putExtra("className", context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)

            // The current badge value (the number of unread messages)
            intent.putExtra("notificationNum", value)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000)
            }

            // Send the broadcast
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the class-keyed getSystemService overload, while the channel methods cast the
     * string-keyed lookup.
     */
    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(NotificationManager::class.java)
    }

    companion object {
        /**
         * 通知通道id
         */
        private const val CHANNEL_DOCKLOCK_NOTIFICATION = "DOCKLOCK_NOTIFICATION"
        /**
         * Public and mutable, so the value it holds when createJPushChannel or showNotification
         * runs decides which channel both use.
         */
        var CHANNEL_JPUSH_ID = "JPush_3_7"
        /**
         * Read from resources when the companion is first accessed, which requires
         * ParentApplication.sInstance to be set by then.
         */
        private var CHANNEL_NAME = ParentApplication.sInstance.getString(R.string.notification_channel_name)

        /**
         * 通知重要级别
         */
        private var NOTIFICATION_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH // 通知的重要性

    }
}
