package com.dalrira.parent.lock.parent.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.util.NotificationUtil;

import com.dalrira.parent.lock.parent.util.Logger;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

/**
 * Started service that keeps itself in the foreground. Because onStartCommand is overridden
 * without calling super, the IntentService queue is skipped and onHandleIntent is never reached.
 */
public final class ParentService extends IntentService {

  @Override
  public void onHandleIntent(Intent intent) {
    throw new NotImplementedError("An operation is not implemented: Not yet implemented");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.log(this, "onStartCommand " + intent);
    NotificationUtil notificationUtil = ParentApplication.Companion.initNetFunctions().getNotificationUtil();
    // This runs on every start command. The service is started with startForegroundService, so it
    // must always call startForeground; without the application's notification utility a local one
    // builds the notification.
    if (notificationUtil == null) {
      notificationUtil = new NotificationUtil(this);
    }
    startForeground(1, notificationUtil.buildDefaultNotification());
    // START_STICKY has the system recreate the service after it is killed.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  public ParentService() {
    super(null);
  }
}
