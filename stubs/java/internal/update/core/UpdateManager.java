// Stand-in for the self-update core (outside code, not rebuilt): its update server is not here, so
// every check finds no update (onComplete(false, null)) and nothing is downloaded or installed.
package internal.update.core;

import android.graphics.Bitmap;

import internal.update.core.download.DownloadCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UpdateManager {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(DownloadCallback callback, boolean force) {
        if (callback != null) {
            callback.onComplete(false, null);
        }
    }

    public Bitmap getPopupBitmap() {
        return null;
    }

    public void setDownloadAllowed(boolean allowed) {
    }

    public void reportClick(String action) {
    }

    public void startInstall() {
    }

    public void setDownloadListener(DownloadCallback callback) {
    }

    public void setActivityVisible(boolean visible) {
    }

    public void setForeground(boolean foreground) {
    }

    public void onConnectivityChanged() {
    }

    public void setAlarmPending(boolean pending) {
    }

    public void setPopupPending(boolean pending) {
    }

    public void showPopupNow() {
    }

    public void showPopup() {
    }

    public void onPackageAdded(String packageName) {
    }
}
