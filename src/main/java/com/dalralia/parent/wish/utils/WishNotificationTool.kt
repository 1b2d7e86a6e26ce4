/*
 * Opens the wish detail screen for an app usage notification entry, once checks pass. It shows a
 * loading dialog on the calling activity, then on an IO coroutine updates the notification through
 * NotificationNetwork, checks that the item's child is bound and the network is up, parses the
 * item's wish JSON into a WishBean and asks RemoteWishDataMng for its detail. Depending on the
 * result, it shows a toast or starts WishDetailActivity and marks the wish read. Each outcome of
 * these checks dismisses the dialog, no sooner than 600 ms after it appeared. The context must be
 * an AppCompatActivity, because it is cast to Activity and AppCompatActivity.
 */
package com.dalralia.parent.wish.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalralia.parent.wish.WishDetailActivity
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.net.RemoteWishDataMng
import com.dalralia.parent.wish.net.WishNetApiUtils
import com.dalralia.parent.wish.system.ConnectivityMonitor
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.ui.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The `WishNotificationTool` object contains functions for checking and starting the WishDetailActivity.
 */
object WishNotificationTool {
    /**
     * The function is used to check if certain conditions are met to start another activity, and display a
     * loading dialog while the checking is in progress.
     * 
     * @param context The "context" parameter is of type Context and must be an AppCompatActivity. It is used
     * to show the loading dialog, show toasts and launch the WishDetailActivity.
     * @param item The "item" parameter is of type AppUsageEntity. It is used to pass data from the calling
     * activity to the WishDetailActivity.
     */
    fun checkAndStartDetail(
        context: Context,
        item: AppUsageEntity,
    ) {
        Logger.i("startWishDetailActivity", " item = $item")
        // Start time of the dialog; every branch below measures elapsed time against it to keep
        // the dialog visible for at least 600 ms.
        val dialogBeginTime = System.currentTimeMillis()
        val loading = LoadingDialog()
        // The cast throws at once if the context is not an Activity, before any background work
        // starts.
        loading.show(context as Activity, false)
        // The whole check runs off the main thread; each UI step below switches back to Main
        // explicitly.
        GlobalScope.launch(Dispatchers.IO) {
            // 更新该通知的状态
            NotificationNetwork.getInstance().modifyTodos(listOf(item.id!!), 0)

            val bindDevices = DeviceHelper.getAllDevices()
            // Only child ids are compared, so the item counts as bound when any bound device has
            // the same childId.
            val currBindList = bindDevices.map { it.childId }
            val netConnect = ConnectivityMonitor.isNetworkConnected(ParentApplication.sInstance.applicationContext)
            Logger.i("startWishDetailActivity", "netConnect = $netConnect, item.childId = ${item.childId}, currBindList = $bindDevices")
            // Both conditions are required; an unbound child or a missing network goes to the last
            // branch, which only shows a toast.
            if (currBindList.contains(item.childId) && netConnect) {
                // With no wish JSON there is nothing to open, so the dialog is dismissed without
                // any message.
                if (item.wishJson != null) {
                    try {
                        val wishItem = Gson().fromJson(item.wishJson, WishBean::class.java)
                        // The item's childId replaces whatever the JSON held, so the intent extra
                        // and the read update both use the notification's child.
                        wishItem.childId = item.childId

                        // The first lambda receives a nullable result code; the trailing lambda
                        // dismisses the dialog and shows the no-network tip.
                        RemoteWishDataMng.getInstance().queryDetail(
                            1,
                            wishItem,
                            item.childId,
                            {
                                GlobalScope.launch(Dispatchers.IO) {
                                    // 检测当前时间与起始时间之差，如果小于 600ms 则延迟 Dialog 的 dismiss 时间
                                    val abs = abs(System.currentTimeMillis() - dialogBeginTime)
                                    // Example: if the query returned after 250 ms, the coroutine
                                    // waits 350 ms more; after 900 ms it does not wait.
                                    if (abs < 600) {
                                        delay(abs(600 - abs))
                                    }
                                    // Toasts and starting an activity need the main thread, so
                                    // this child coroutine moves there after the delay.
                                    launch(Dispatchers.Main) {
                                        try {
                                            // 202001: 该心愿已被删除
                                            if (it != null && it == 202001) {
                                                Toast.makeText(context.applicationContext, R.string.wish_already_delete, Toast.LENGTH_LONG).show()
                                            } else {
                                                try {
                                                    val intent = Intent(context, WishDetailActivity::class.java)
                                                    // The wish is passed as a Parcelable extra, so
                                                    // WishBean must implement Parcelable or this cast
                                                    // throws; the empty catch then skips the launch
                                                    // silently.
                                                    intent.putExtra("wishBean", wishItem as Parcelable)
                                                    intent.putExtra("childId", wishItem.childId)
                                                    intent.putExtra("fromType", "fromNotifi")
                                                    context.startActivity(intent)
                                                } catch (e: Exception) {
                                                }

                                                // The read flag is set only once, both locally and
                                                // through WishNetApiUtils, and only on the path that
                                                // opens the detail screen.
                                                if (wishItem.isReaded != 1) {
                                                    wishItem.isReaded = 1
                                                    WishNetApiUtils.updateAlreadyRead(wishItem, wishItem.childId)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                                            // The dismiss runs in the activity's lifecycleScope,
                                            // so it is cancelled if the activity is destroyed
                                            // first.
                                            loading.dismiss()
                                        }
                                    }
                                }
                            }
                        ) {
                            (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                                loading.dismiss()
                            }
                            // This toast uses the application context, so it can still be shown
                            // while the activity is closing.
                            Toast.makeText(context.applicationContext, R.string.wish_no_net_tip, Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        // A parse or query failure gives no user message; the dialog is only
                        // closed after the same minimum display time.
                        e.printStackTrace()
                        Logger.i("startWishDetailActivity", " error = $e")
                        e.printStackTrace()
                        // 检测当前时间与起始时间之差，如果小于 600ms 则延迟 Dialog 的 dismiss 时间
                        val abs = abs(System.currentTimeMillis() - dialogBeginTime)
                        if (abs < 600) {
                            delay(abs(600 - abs))
                        }
                        (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                            loading.dismiss()
                        }
                    }
                } else {
                    // 检测当前时间与起始时间之差，如果小于 600ms 则延迟 Dialog 的 dismiss 时间
                    val abs = abs(System.currentTimeMillis() - dialogBeginTime)
                    if (abs < 600) {
                        delay(abs(600 - abs))
                    }
                    (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                        loading.dismiss()
                    }
                }
            } else {
                // 检测当前时间与起始时间之差，如果小于 600ms 则延迟 Dialog 的 dismiss 时间
                val abs = abs(System.currentTimeMillis() - dialogBeginTime)
                if (abs < 600) {
                    delay(abs(600 - abs))
                }
                (context as AppCompatActivity).lifecycleScope.launch(Dispatchers.Main) {
                    // A connected network means the failed check was the binding, so the message
                    // tells the user that the device is not bound; otherwise it shows the
                    // no-network message.
                    Toast.makeText(
                        context.applicationContext,
                        if (netConnect) {
                            R.string.wish_device_no_bind
                        } else {
                            com.dalrira.parent.lock.parent.R.string.no_network
                        },
                        Toast.LENGTH_LONG
                    ).show()
                    loading.dismiss()
                }
            }
        }
    }
}
