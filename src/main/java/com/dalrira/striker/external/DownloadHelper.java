package com.dalrira.striker.external;

import android.content.Context;

import com.dalrira.striker.core.download.controller.DownloadController;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

/**
 * API for download/install/open.
 */
public class DownloadHelper {
    // Context.
    private Context context;
    // AppInfo.
    private AppInfo appInfo;
    // DownloadController.
    private DownloadController downloadController;

    /**
     * DownloadHelper's constructor.
     * @param context Context.
     * @param appInfo AppInfo.
     */
    public DownloadHelper(Context context, AppInfo appInfo) {
        // Uses the four-argument constructor with no listener and the "app_sdk" identification, so
        // all helpers set up their controller the same way.
        this(context, appInfo, null, "app_sdk");
    }

    /**
     * DownloadHelper's constructor.
     * @param context Context.
     * @param appInfo AppInfo.
     * @param callback TaskListener.
     */
    public DownloadHelper(Context context, AppInfo appInfo, TaskListener callback) {
        this(context, appInfo, callback, "app_sdk");
    }

    /**
     * DownloadHelper's constructor.
     * @param context Context.
     * @param appInfo AppInfo.
     * @param callback TaskListener.
     * @param identification Identification.
     */
    public DownloadHelper(Context context, AppInfo appInfo
            , TaskListener callback, String identification) {
        // Keeps only the application context, so a helper that outlives an Activity does not hold
        // on to that Activity.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        // One controller per helper, tied to this appInfo; every method below acts on that same
        // app, with the host package name passed along.
        downloadController = new DownloadController(context, null, appInfo
                , "40", identification, context.getPackageName());
        // With the shorter constructors this passes a null callback.
        downloadController.setTaskListener(callback);
    }

    /**
     * Call download method.
     */
    public void download() {
        downloadController.startDownload(false);
    }

    /**
     * Call install method.
     */
    public void install() {
        // The numeric action code is the only thing that makes install, open and pause different;
        // all three go through performAction with the application context.
        downloadController.performAction(context, 5);
    }

    /**
     * Call open method.
     */
    public void open() {
        downloadController.performAction(context, 7);
    }

    /**
     * Pause downloading.
     */
    public void pause() {
        downloadController.performAction(context, 2);
    }

    /**
     * Refresh DownloadButton.
     */
    public void refreshProgressButton() {
        downloadController.refreshProgress();
    }

    /**
     * Register a callback to be invoked when download task status changed.
     * @param callback TaskListener.
     */
    public void registerTaskListener(TaskListener callback) {
        // Uses the same setter as the constructor, so a listener can be attached later when none
        // was given at construction.
        downloadController.setTaskListener(callback);
    }

    /**
     * Unregister a previously registered callback.
     */
    public void unregisterTaskListener() {
        downloadController.removeTaskListener();
    }
}
