/*
 * Reports whether the device has a working network, both on demand and through LiveData. The
 * LiveData is seeded with the current state the first time the object is used. After that it
 * changes only when the receiver gets a connectivity broadcast, so until registerNetworkReceiver
 * is called it keeps its initial value. checkNoNetwork adds a user-facing toast when the device is
 * offline.
 */
package com.dalralia.homeworkremind

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.AppContext as AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.widget.Toast
import com.dalrira.parent.lock.parent.R

object ConnectivityMonitor {

    private val TAG = "ConnectivityMonitor"

    //网络状态的变化，可以观察它
    private val connectivityLiveData = MutableLiveData<Boolean>(isNetworkConnected(AppContextHolder.getContext()!!))
    /**
     * A single receiver instance is kept, so registerNetworkReceiver always registers the same
     * object.
     */
    private val networkReceiver = NetworkChangedReceiver()

    /**
     * Returns the mutable instance itself, so callers can also post values into it.
     */
    fun getConnectivityLiveData() = ConnectivityMonitor.connectivityLiveData
    /**
     * 判断是否有网络
     *
     * @param context 上下文
     * @return true, 如果设备能以某种方式连接到网络
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni: NetworkInfo? = cm.activeNetworkInfo
        // Counts as connected only when there is an active network, isConnected is true and its
        // state is exactly CONNECTED; a null network gives false.
        if (ni != null && ni.isConnected) {
            @Suppress("DEPRECATION") val connect =
                ni.state == NetworkInfo.State.CONNECTED
            Logger.info(TAG, "CONNECT connect = $connect, state = ${ni.state }")
            return connect
        } else {
            Logger.info(TAG, "NO CONNECT = ${ni?.isConnected }")
        }
        return false
    }

    /**
     * Returns true when offline, after queuing a toast, and false when connected.
     */
    fun checkNoNetwork(): Boolean {
        val context = AppContextHolder.getContext()!!
        if (!isNetworkConnected(context)) {
            // Dispatchers.Main.immediate runs the toast at once when already on the main thread,
            // and otherwise posts it there.
            GlobalScope.launch(Dispatchers.Main.immediate) {
                Toast.makeText(context, R.string.homework_no_network, Toast.LENGTH_LONG).show()
            }
            return true
        }
        return false
    }

    //广播接收者， 监听网络
    class NetworkChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val available = ConnectivityMonitor.isNetworkConnected(context)
            Logger.debug(TAG, "available:$available")
            // postValue hands the value to the main thread; if several posts happen before it
            // runs, observers see only the last.
            ConnectivityMonitor.getConnectivityLiveData().postValue(available)
        }
    }

    fun registerNetworkReceiver() {
        //注册一个广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        val context = AppContextHolder.getContext()!!
        context.registerReceiver(networkReceiver, intentFilter)
    }
}
