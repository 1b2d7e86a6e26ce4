/*
 * Holds the host app's name, package and version as a lazily built singleton that AdAppRequest
 * embeds in its JSON. Values are read once from the first Context passed to getInstance and then
 * stay fixed unless a setter changes them.
 */
package com.dalrira.striker.sdk.striker.data.model;

import android.content.Context;

import com.dalrira.striker.R;
import com.dalrira.striker.base.util.InstalledAppsUtil;

public class Media {

    private static volatile Media mInstance;
    private String app_name;
    private String package_name;
    private int version_code;
    private String version_name;
    private String channel;

    private Media(Context context) {
        // The name comes from a string resource, so it follows the locale of the Context used at
        // first creation.
        app_name = context.getString(R.string.app_name);
        package_name = context.getPackageName();
        version_code = InstalledAppsUtil.getVersionCode(context);
        version_name = InstalledAppsUtil.getVersionName(context);
        // channel starts as an empty string, not null, so Gson writes it as "" instead of leaving
        // the key out.
        channel = "";
    }
    /**
     * Double-checked locking as in Device, and it locks on Device.class, so building Media and
     * building Device wait on the same monitor.
     */
    public static Media getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Device.class) {
                if (mInstance == null) {
                    mInstance = new Media(context);
                }
            }
        }
        return mInstance;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    @Override
    public String toString() {
        return "Media{" +
                "app_name='" + app_name + '\'' +
                ", package_name='" + package_name + '\'' +
                ", version_code=" + version_code +
                ", version_name='" + version_name + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
