/*
 * IntentService that handles install requests on its worker thread. On API 26+ onCreate creates a
 * notification channel and enters the foreground with notification id 1. onHandleIntent calls
 * UpdateManager.startInstall only for the action built from this app's package name plus
 * ".updatecheck.start.installer"; any other action does nothing.
 */
package com.dalrira.updatecheck.component;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import internal.update.core.UpdateManager;
import internal.update.core.UpdateStrings;
import internal.update.core.util.ConfigManager;

/**
 * 前台服务，收到安装动作时启动安装
 */
public class UpdateCheckService extends IntentService {

    /**
     * The string names the worker thread that IntentService creates.
     */
    public UpdateCheckService() {
        super("UpdateCheckService");
    }

    private void startForegroundChannel(){
        // Below API 26, no channel is created and the service doesn't enter the foreground.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){// O=8.0
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String id = "appupcheckinstall";
            String name = "app_install";
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this, id);
            builder.setContentTitle(getString(UpdateStrings.NOTIFICATION_TITLE));
            startForeground(1,builder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startForegroundChannel();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        ConfigManager.debug("UpdateCheckService", "onHandleIntent");
        // A null intent is logged and ignored.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if((getApplicationContext().getPackageName() + ".updatecheck.start.installer").equals(action)){
            // 启动安装动作
            UpdateManager.getInstance().startInstall();
        }
    }
}
