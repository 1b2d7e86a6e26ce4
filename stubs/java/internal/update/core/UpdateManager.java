// Stand-in for the self-update core (outside code, not rebuilt): its update server is the stand-in
// server (update/latest, stubs/server UpdateRoutes). A check finds an update when the latest version's
// code is above the installed app's; once allowed, its file is downloaded into the app's files, the
// listener told the progress, and handed to the platform's package installer.
package internal.update.core;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.dalrira.updatecheck.component.UpdateCheckActivity;
import com.dalrira.updatecheck.download.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import internal.update.core.download.DownloadCallback;
import internal.update.core.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UpdateManager {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final UpdateManager INSTANCE = new UpdateManager();
    /** onFailed's codes. */
    private static final int NO_NETWORK = 1;
    private static final int ERROR = 2;
    /** onStateChanged's state of a finished download. */
    private static final int DOWNLOADED = 1;

    /** The check's callback or the one set later: told of the download. */
    private volatile DownloadCallback listener;
    /** The update the last check found, and its file's path on the server. */
    private volatile DownloadInfo info;
    private volatile String downloadPath;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(DownloadCallback callback, boolean force) {
        if (callback != null) {
            listener = callback;
        }
        EXECUTOR.execute(() -> {
            Context context = ActivityThread.currentApplication();
            if (!AppUtils.isNetworkAvailable(context)) {
                if (callback != null) {
                    callback.onFailed(NO_NETWORK);
                }
                return;
            }
            try {
                JsonObject request = new JsonObject();
                request.addProperty("packageName", context.getPackageName());
                JsonElement latest = JsonParser.parseString(post("update/latest", request)).getAsJsonObject().get("data");
                long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                info = null;
                if (latest.isJsonObject() && latest.getAsJsonObject().get("versionCode").getAsLong() > installed) {
                    downloadPath = latest.getAsJsonObject().get("downloadPath").getAsString();
                    latest.getAsJsonObject().addProperty("filePath", new File(context.getFilesDir(), new File(downloadPath).getName()).getPath());
                    info = new Gson().fromJson(latest, DownloadInfo.class);
                }
                if (callback != null) {
                    callback.onComplete(info != null, info);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed(ERROR);
                }
            }
        });
    }

    public Bitmap getPopupBitmap() {
        return null;
    }

    public void setDownloadAllowed(boolean allowed) {
        DownloadInfo update = info;
        if (allowed && update != null) {
            EXECUTOR.execute(() -> download(update));
        }
    }

    public void reportClick(String action) {
    }

    /** Hands the downloaded file to the platform's package installer. */
    public void startInstall() {
        Context context = ActivityThread.currentApplication();
        DownloadInfo update = info;
        if (update == null || !AppUtils.isFileValid(new File(update.getFilePath()), update.getFileMD5())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(update.getFilePath())), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void setDownloadListener(DownloadCallback callback) {
        listener = callback;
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
        showPopup();
    }

    /** Opens the popup of the update the last check found. */
    public void showPopup() {
        Context context = ActivityThread.currentApplication();
        DownloadInfo update = info;
        if (update != null) {
            context.startActivity(new Intent(context, UpdateCheckActivity.class)
                    .putExtra("download_info", update).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void onPackageAdded(String packageName) {
    }

    /** Fetches the file, telling the listener the percent done, then installs it. */
    private void download(DownloadInfo update) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + downloadPath).openConnection();
            long total = c.getContentLengthLong();
            long done = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(update.getFilePath())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadCallback l = listener;
                    if (l != null) {
                        l.onProgress((int) (done * 100 / total));
                    }
                }
            }
        } catch (Exception e) {
            DownloadCallback l = listener;
            if (l != null) {
                l.onFailed(ERROR);
            }
            return;
        }
        DownloadCallback l = listener;
        if (l != null) {
            l.onStateChanged(DOWNLOADED);
            l.onComplete(true, update);
        }
        startInstall();
    }

    private static String post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String baseUrl() {
        return System.getProperty("parent.server.url", "http://127.0.0.1:8686/");
    }
}
