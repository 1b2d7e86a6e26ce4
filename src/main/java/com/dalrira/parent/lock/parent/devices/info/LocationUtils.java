package com.dalrira.parent.lock.parent.devices.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether Device may read a kind of phone data: each check is a granted permission. */
public final class LocationUtils {
    private LocationUtils() {
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadPhoneState(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean canAccessNetworkState(Context context) {
        return granted(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static boolean canAccessWifiState(Context context) {
        return granted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean canAccessNetworkInterfaces(Context context) {
        return granted(context, Manifest.permission.INTERNET);
    }
}
