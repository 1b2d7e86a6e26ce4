// Plain stand-in for the striker download core (not a rebuild): no apk is fetched or installed on
// this phone; the app store sends apps to the child device instead. It keeps each app's last state
// in memory (DownloadStatusQuery reads it) and tells the listener.
package com.dalrira.striker.core.download.controller;

import android.content.Context;
import android.view.View;

import com.dalrira.striker.external.TaskListener;
import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadController {
    public static final Map<String, DownloadStatus> STATES = new ConcurrentHashMap<>();
    private final AppInfo appInfo;
    private TaskListener listener;

    public DownloadController(Context context, View button, AppInfo appInfo, String from, String identification, String hostPkg) {
        this.appInfo = appInfo;
    }

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    public void removeTaskListener() {
        listener = null;
    }

    public void startDownload(boolean silent) {
        DownloadStatus s = new DownloadStatus();
        s.setStatus((byte) 1);
        STATES.put(String.valueOf(appInfo.getAppId()), s);
        if (listener != null) {
            listener.pending(appInfo);
        }
    }

    public void performAction(Context context, int action) {
        if (action == 2) {
            DownloadStatus s = STATES.get(String.valueOf(appInfo.getAppId()));
            if (s != null) {
                s.setStatus((byte) -2);
            }
            if (listener != null) {
                listener.paused(appInfo);
            }
        } else if (action == 5 && listener != null) {
            listener.installResult(appInfo, false, -1);
        }
    }

    public void refreshProgress() {
    }
}
