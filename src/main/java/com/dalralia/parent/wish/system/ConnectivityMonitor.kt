/*
 * Tracks whether the device has a usable network. After registerNetworkReceiver is called, each
 * connectivity broadcast makes the shared receiver re-check the active network and post the result
 * to the repository's network LiveData. isNetworkConnected is also called directly, for example
 * when reporting API results.
 */
package com.dalralia.parent.wish.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.util.Logger
import com.dalralia.parent.wish.data.WishRepository

/**
 * 网络状态监听
 */
object ConnectivityMonitor {

    class NetworkChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val available = isNetworkConnected(context)
            Logger.debug("ConnectivityMonitor", "available:$available")
            // postValue delivers on the main thread later, so several quick broadcasts may reach
            // observers only as the last value.
            WishRepository.getNetworkLiveData().postValue(available)
        }
    }

    /**
     * A single shared instance, exposed as a plain static field, so the same object that was
     * registered can be handed back to the context.
     */
    @JvmField
    val networkReceiver = NetworkChangedReceiver()

    /**
     * 注册网络状态监听
     */
    fun registerNetworkReceiver() {
        val intentFilter = IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
        ParentApplication.getInstance().registerReceiver(networkReceiver, intentFilter)
    }

    /**
     * 判断网络是否连接
     */
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = manager.activeNetworkInfo
        // True only when an active network exists and reports both isConnected and state
        // CONNECTED; with no active network the result is false.
        return (info != null) && (info.isConnected) && (info.state == NetworkInfo.State.CONNECTED)
    }

}
