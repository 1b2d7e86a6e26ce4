/*
 * Tracks network connectivity for the app. register() subscribes one shared receiver to
 * connectivity-change broadcasts on the application context. On each broadcast the receiver
 * recomputes the state with isConnected and posts the result to SettingsHelper.networkAvailable,
 * so observers there see every change.
 */
package com.dalrira.parent.lock.parent.alarm.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper

object ConnectionMonitor {

    /**
     * A single instance lives in the object, so register() always hands the same receiver to the
     * application context.
     */
    private val networkReceiver = NetworkChangedReceiver()

    fun register() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        ParentApplication.getAppContext().registerReceiver(networkReceiver, filter)
    }

    fun isConnected(context: Context): Boolean {
        val manger = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network at all, the answer is false without checking any state.
        val networkInfo = manger.activeNetworkInfo ?: return false

        // Both checks must pass, so a network that reports any state other than CONNECTED counts
        // as unavailable.
        return networkInfo.isConnected && networkInfo.state == NetworkInfo.State.CONNECTED
    }

    class NetworkChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val available = isConnected(context)
            // The result is logged on every broadcast before it is posted.
            Logger.info("ConnectivityMonitor", "available:$available")
            SettingsHelper.networkAvailable.postValue(available)
        }
    }
}
