/*
 * Receives broadcasts and moves all handling onto UpdateManager.EXECUTOR with the application
 * context. Each action is first tested against a combined idle condition: Doze active, power
 * unplugged and screen off. Connectivity changes trigger UpdateManager when the network is
 * available. The package-prefixed request and popup actions run a check or show the popup, or,
 * when idle, set a pending flag; the request case also reschedules its alarm. Package-added
 * broadcasts pass the bare package name on.
 */
package com.dalrira.updatecheck.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import internal.update.core.UpdateManager;
import internal.update.core.util.AlarmScheduler;
import internal.update.core.util.AppUtils;
import internal.update.core.util.ConfigManager;
import internal.update.core.util.UpdateSettings;

/**
 * 接收网络状态变化与定时器的广播
 */
public class UpdateCheckReceiver extends BroadcastReceiver {

    /**
     * Registering a null receiver reads the sticky battery broadcast. AC, USB or wireless power
     * counts as plugged; the -1 default, used when the extra is missing, gives false.
     */
    public static boolean isPlugged(Context context){
        Intent batteryStatus = context.registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isAC = BatteryManager.BATTERY_PLUGGED_AC == plugged;
        boolean isUSB = BatteryManager.BATTERY_PLUGGED_USB == plugged;
        boolean isTelevision = BatteryManager.BATTERY_PLUGGED_WIRELESS == plugged;

        return isAC || isUSB || isTelevision;
    }

    /**
     * All checks run on the executor, not on the broadcast thread. idleChange is true only when
     * all three conditions hold, so charging or an active screen lets work proceed even in Doze.
     */
    private void handleAction(final Context context, final Intent intent, final String action){
        UpdateManager.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

                boolean isDeviceIdleMode = false;
                // isDeviceIdleMode exists from API 23. If it throws, the error is logged and the
                // flag stays false, so handling goes ahead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Doze 标志 非充电状态 Doze模式 不检查更新
                    try {
                        isDeviceIdleMode = powerManager.isDeviceIdleMode();
                    } catch (Throwable t){
                        ConfigManager.error("UpdateCheckReceiver",t);
                    }
                }

                boolean isScreenOff = AppUtils.isScreenOff(powerManager);
                boolean isPlugged = isPlugged(context);

                ConfigManager.debug("UpdateCheckReceiver","isDeviceIdleMode="+isDeviceIdleMode
                                            +", isScreenOff="+isScreenOff +", isPlugged="+isPlugged);

                boolean idleChange = isDeviceIdleMode && !isPlugged && isScreenOff;

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if(idleChange){
                        ConfigManager.info("UpdateCheckReceiver","CONNECTIVITY_ACTION idle return");
                        return;
                    }

                    // Connectivity events reach UpdateManager only when a network is actually
                    // available.
                    if (AppUtils.isNetworkAvailable(context)) {
                        UpdateManager.getInstance().onConnectivityChanged();
                    }
                } else if((context.getPackageName() + ".updatecheck.request").equals(action)){
                    // 定时检查更新请求
                    if(idleChange){
                        // Instead of checking now, it flags the request for later and reschedules
                        // the alarm at the configured interval.
                        ConfigManager.info("UpdateCheckReceiver","ALARM_REQUEST idle return");
                        // 标记网络请求等待IDLE解除
                        UpdateManager.getInstance().setAlarmPending(true);
                        UpdateSettings settings = UpdateSettings.getInstance();
                        // 按检查间隔重新设置定时
                        long intervalTime = settings.getInterval();
                        AlarmScheduler.getInstance().schedule(context,intervalTime);
                        return;
                    }
                    // 定时检查更新
                    UpdateManager.getInstance().checkUpdate(null, false);
                } else if((context.getPackageName() + ".updatecheck.popup").equals(action)){
                    // 弹窗请求
                    if(idleChange){
                        // Only the pending flag is set here; the popup alarm is not rescheduled.
                        ConfigManager.info("UpdateCheckReceiver","ALARM_POPUP idle return");
                        // 标记弹窗等待IDLE解除
                        UpdateManager.getInstance().setPopupPending(true);
                        return;
                    }
                    // 弹窗通知
                    UpdateManager.getInstance().showPopup();
                } else if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
                    // Without data there is no package name to read, so the broadcast is dropped.
                    if(intent.getData() == null){
                        return;
                    }
                    // 使用此方法获取的包名不会带有 package:
                    String pkgName = intent.getData().getSchemeSpecificPart();

                    ConfigManager.debug("UpdateCheckReceiver", "package install:" + pkgName);
                    // Only a non-empty package name is passed to onPackageAdded.
                    if(!TextUtils.isEmpty(pkgName)){
                        UpdateManager.getInstance().onPackageAdded(pkgName);
                    }
                }
            }
        });
    }

    /**
     * Drops null intents and empty actions. The application context is passed because the Runnable
     * uses it after onReceive returns.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            ConfigManager.info("UpdateCheckReceiver", "intent is null");
            return;
        }

        final String action = intent.getAction();
        ConfigManager.info("UpdateCheckReceiver", "action=" + action);

        if (TextUtils.isEmpty(action)) {
            return;
        }

        handleAction(context.getApplicationContext(), intent, action);
    }
}
