/*
 * Callback for download task changes; each method receives the task's AppInfo, while progress also
 * gets the DownloadStatus, error a Throwable, and installResult a success flag and fail code.
 */
package com.dalrira.striker.external;

import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

/**
 * A callback to call when download task status change.
 */
public interface TaskListener {

    void pending(AppInfo appInfo);

    void progress(AppInfo appInfo, DownloadStatus downloadStatus);

    void paused(AppInfo appInfo);

    void completed(AppInfo appInfo);

    void error(AppInfo appInfo, Throwable throwable);

    void installing(AppInfo appInfo);

    void installResult(AppInfo appInfo, boolean success, int failCode);
}
