/*
 * Holds this app's display name, package name, version code and name, and a fixed channel string
 * in a lazily created, process-wide singleton. getInstance builds it once from the first Context
 * passed: it reads the name from the AppStrings resource id and both versions through
 * PackageInfoUtil. Later calls return that same object.
 */
package com.dalrira.parent.lock.appstore.data.model;

import android.content.Context;

import lib.store.sdk.core.common.AppStrings;
import lib.store.sdk.core.common.util.PackageInfoUtil;

public class Media {
    private String app_name;// 媒体名称，例如：锁机
    private String package_name;// 包名
    private int version_code;// 应用版本号，例如：6
    private String version_name;// 应用版本号，例如：2.3.1
    private String channel;// 媒体渠道
    private static volatile Media mInstance = null;
    private Media(Context context){
        this.app_name = context.getString(AppStrings.appName);
        this.package_name = context.getPackageName();
        this.version_code = PackageInfoUtil.getVersionCode(context);
        this.version_name = PackageInfoUtil.getVersionName(context);
        // The channel is a literal and does not depend on the Context; only setChannel changes it.
        this.channel = "student_parent";
    }

    /**
     * Double-checked locking, but the monitor is DeviceParam.class, the same lock
     * DeviceParam.getInstance takes, so the first creation of either singleton waits for the
     * other's.
     */
    public static Media getInstance(Context context) {
        if (mInstance == null) {
            // 多线程安全问题
            synchronized (DeviceParam.class) {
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

    /**
     * Setters change the shared singleton, so every later getInstance caller sees the new value.
     */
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
