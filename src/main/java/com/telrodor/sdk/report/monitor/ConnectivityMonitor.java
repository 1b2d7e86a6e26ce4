package com.telrodor.sdk.report.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells a listener of network changes and of the screen turning on, with the network's state at
 * that moment.
 */
public final class ConnectivityMonitor {

    /** Network classes handed to the listener. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    public interface Listener {
        void onRelease();

        void onConnectivityChanged(boolean isAvailable, int cls);

        void onScreenOn(boolean isAvailable, int cls);
    }

    private ConnectivityMonitor() {
    }

    public static void register(Context context, final Listener listener) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int cls = networkClass(appContext);
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    listener.onScreenOn(cls != NETWORK_NONE, cls);
                } else {
                    listener.onConnectivityChanged(cls != NETWORK_NONE, cls);
                }
            }
        }, filter);
    }

    public static int networkClass(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
    }
}
