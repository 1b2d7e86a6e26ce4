/*
 * Popup activity that shows the update details, offers download or install, and shows download
 * progress. onCreate either starts the installer and closes at once, or inflates the popup and
 * builds downloadListener, whose callbacks are posted to a main-thread handler. With a
 * DownloadInfo from the intent or saved state, the details are shown right away and the listener
 * is registered with UpdateManager; otherwise a forced check is started and its onComplete
 * callback supplies the info. showDownloadInfo fills in the text and then calls showUpdatePopup,
 * which also sets forceUpdate; that flag then decides how the buttons and the back key behave.
 * onDestroy unregisters the listener.
 */
package com.dalrira.updatecheck.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrira.android.widget.QkProgressView;
import com.dalrira.updatecheck.download.DownloadInfo;

import internal.update.core.UpdateAnims;
import internal.update.core.UpdateIds;
import internal.update.core.UpdateLayouts;
import internal.update.core.UpdateManager;
import internal.update.core.UpdateStrings;
import internal.update.core.util.AppUtils;
import internal.update.core.util.ConfigManager;
import internal.update.core.util.SizeFormatter;
import internal.update.core.download.DownloadCallback;

import java.io.File;

/**
 * 检查更新与下载进度的弹窗界面
 */
public class UpdateCheckActivity extends Activity implements View.OnClickListener {
    /**
     * Shown while a check is running; showUpdatePopup and showDownloading hide it once there is
     * something to show.
     */
    private RelativeLayout checkingLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout buttonLayout;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Info currently on screen; onSaveInstanceState saves it, and onNewIntent compares task ids
     * against it.
     */
    private DownloadInfo downloadInfo;
    /**
     * Bound to the main looper; every download callback that touches views is posted through it.
     */
    private Handler handler;
    /**
     * Only showUpdatePopup sets this, and only to true; nothing in this class resets it.
     */
    private boolean forceUpdate;
    /**
     * Handed to UpdateManager either through checkUpdate or setDownloadListener, and cleared in
     * onDestroy.
     */
    private DownloadCallback downloadListener;

    /**
     * With no network, it shows a toast and closes before any popup appears; otherwise the check
     * result arrives later through downloadListener.onComplete.
     */
    private void startCheck() {
        if (!AppUtils.isNetworkAvailable(UpdateCheckActivity.this)) {
            AppUtils.showToast(getApplicationContext(),
                    getResources().getString(UpdateStrings.NO_NETWORK));
            finish();
        } else {
            // 强制执行检查更新
            UpdateManager.getInstance().checkUpdate(downloadListener, true);
        }
    }

    /**
     * Returns early when the bar already holds this value, so repeated reports of the same percent
     * don't rewrite the text; e.g. 37, 37, 38 updates the views twice.
     */
    private void applyProgress(int progress) {
        if (progress == progressBar.getProgress()) {
            return;
        }

        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    /**
     * Adjusts the popup in a fixed order: network hint, then style, then an existing valid file,
     * then the force flag. Later steps override earlier visibility, so a forced update hides the
     * close image that style 2 or 4 just revealed.
     */
    private void showUpdatePopup(DownloadInfo downloadInfo) {
        int netWorkState = AppUtils.getNetworkType(getApplicationContext());

        // Type 2 relabels the update button and sets a mobile-network hint, type 0 hides the hint,
        // and any other value keeps the layout defaults.
        if (2 == netWorkState) {
            ((Button) findViewById(UpdateIds.UPDATE_BUTTON))
                    .setText(UpdateStrings.CONTINUE_DOWNLOAD);
            ((TextView) findViewById(UpdateIds.HINT_TEXT))
                    .setText(UpdateStrings.MOBILE_NETWORK_HINT);
        } else if (0 == netWorkState) {
            ((TextView) findViewById(UpdateIds.HINT_TEXT)).setVisibility(View.GONE);
        }

        // Styles 1 and 2 set the title only when it is non-empty. Styles 3 and 4 swap the
        // placeholder for the poster bitmap and hide the title, but only if the bitmap is
        // non-null. Styles 2 and 4 replace the cancel button with the close image. Any other value
        // changes nothing here.
        switch (downloadInfo.getPopupStyle()) {
            case 1:
                if (!TextUtils.isEmpty(downloadInfo.getUpdateTitle())) {
                    ((TextView) findViewById(UpdateIds.TITLE_TEXT))
                            .setText(downloadInfo.getUpdateTitle());
                }
                break;
            case 3:
                Bitmap posterImage = UpdateManager.getInstance().getPopupBitmap();
                if (posterImage != null) {
                    ((ImageView) findViewById(UpdateIds.POPUP_IMAGE)).setImageBitmap(posterImage);
                    ((ImageView) findViewById(UpdateIds.POPUP_IMAGE)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(UpdateIds.PLACEHOLDER_IMAGE)).setVisibility(View.GONE);
                    ((TextView) findViewById(UpdateIds.TITLE_TEXT))
                            .setVisibility(View.GONE);
                }
                break;
            case 2:
                ((Button) findViewById(UpdateIds.CANCEL_BUTTON)).setVisibility(View.GONE);
                ((ImageView) findViewById(UpdateIds.CLOSE_IMAGE)).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(downloadInfo.getUpdateTitle())) {
                    ((TextView) findViewById(UpdateIds.TITLE_TEXT))
                            .setText(downloadInfo.getUpdateTitle());
                }
                break;
            case 4:
                Bitmap closeImage = UpdateManager.getInstance().getPopupBitmap();
                if (closeImage != null) {
                    ((ImageView) findViewById(UpdateIds.POPUP_IMAGE)).setImageBitmap(closeImage);
                    ((ImageView) findViewById(UpdateIds.POPUP_IMAGE)).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(UpdateIds.PLACEHOLDER_IMAGE)).setVisibility(View.GONE);
                    ((TextView) findViewById(UpdateIds.TITLE_TEXT))
                            .setVisibility(View.GONE);
                }
                ((Button) findViewById(UpdateIds.CANCEL_BUTTON)).setVisibility(View.GONE);
                ((ImageView) findViewById(UpdateIds.CLOSE_IMAGE)).setVisibility(View.VISIBLE);
                break;
        }

        // If the file at the stored path already passes the MD5 check, the install button replaces
        // the update button, so no second download is offered.
        if (AppUtils.isFileValid(new File(downloadInfo.getFilePath()), downloadInfo.getFileMD5())) {
            ((Button) findViewById(UpdateIds.UPDATE_BUTTON)).setVisibility(View.GONE);
            ((Button) findViewById(UpdateIds.INSTALL_BUTTON)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(UpdateIds.HINT_TEXT)).setVisibility(View.GONE);
        }

        // Runs last so that no cancel or close control remains visible for a forced update,
        // whatever the style chose.
        if (downloadInfo.isUpdateForce()) {
            forceUpdate = true;
            ((Button) findViewById(UpdateIds.CANCEL_BUTTON)).setVisibility(View.GONE);
            ((ImageView) findViewById(UpdateIds.CLOSE_IMAGE)).setVisibility(View.GONE);
        }

        // The checking view is hidden only after every control has been set, so the popup never
        // appears half configured.
        contentLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        checkingLayout.setVisibility(View.GONE);
    }

    /**
     * Every finish, including the early one in onCreate, plays the exit animation with no enter
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, UpdateAnims.EXIT);
    }

    /**
     * Reached only for forced updates after the update button is pressed. It keeps the popup open
     * with the progress bar and hides all three buttons, so the user can't leave mid-download.
     */
    private void showDownloading() {
        checkingLayout.setVisibility(View.GONE);
        applyProgress(0);
        ((TextView) findViewById(UpdateIds.HINT_TEXT))
                .setText(UpdateStrings.DOWNLOADING_HINT);
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        ((Button) findViewById(UpdateIds.UPDATE_BUTTON)).setVisibility(View.GONE);
        ((Button) findViewById(UpdateIds.INSTALL_BUTTON)).setVisibility(View.GONE);
        ((Button) findViewById(UpdateIds.CANCEL_BUTTON)).setVisibility(View.GONE);
    }

    /**
     * Fills the version, the formatted size and the content text, then hands over to
     * showUpdatePopup for the buttons and visibility.
     */
    private void showDownloadInfo(DownloadInfo downloadInfo) {
        String version = downloadInfo.getVersionName();

        ((TextView) findViewById(UpdateIds.VERSION_TEXT))
                .setText(getResources().getString(UpdateStrings.VERSION_LABEL) + version);

        ((TextView) findViewById(UpdateIds.SIZE_TEXT)).setText(
                getResources().getString(UpdateStrings.FILE_SIZE_LABEL)
                        + SizeFormatter.format(downloadInfo.getFileSize()));

        String updateContent = downloadInfo.getUpdateContent();
        // The pipe is escaped because split takes a regex. "Fix A|Add B" becomes the header
        // followed by two lines, "Fix A" and "Add B".
        String[] updateContents = updateContent.split("\\|");
        int updateContentCount = updateContents.length;

        String updateContentTitle = getResources().getString(UpdateStrings.UPDATE_CONTENT_HEADER);

        StringBuilder stringBuilder = new StringBuilder(updateContentTitle);
        for (String content : updateContents) {
            stringBuilder.append("\n").append(content);
        }

        SpannableString ss = new SpannableString(stringBuilder.toString());
        StyleSpan style = new StyleSpan(Typeface.BOLD);
        // Only the header, from 0 up to its length, is bolded; the item lines after it stay normal
        // weight.
        ss.setSpan(style, 0, updateContentTitle.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ((TextView) findViewById(UpdateIds.CONTENT_TEXT)).setText(ss);
        ((TextView) findViewById(UpdateIds.CONTENT_TEXT))
                .setMovementMethod(ScrollingMovementMethod.getInstance());

        showUpdatePopup(downloadInfo);
    }

    /**
     * The ids are checked in separate ifs. The update button needs network, then marks download
     * allowed and reports "1"; a forced update stays open on progress, while any other update
     * toasts and closes, leaving the download to UpdateManager. Install closes the popup only when
     * not forced. Cancel and the close image report "0" before closing; CLOSE_BUTTON closes
     * without reporting.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == UpdateIds.UPDATE_BUTTON) {
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showToast(getApplicationContext(),
                        getResources().getString(UpdateStrings.NO_NETWORK));
            } else {
                UpdateManager.getInstance().setDownloadAllowed(true);
                UpdateManager.getInstance().reportClick("1");
                if (forceUpdate) {
                    showDownloading();
                } else {
                    AppUtils.showToast(getApplicationContext(),
                            getResources().getString(UpdateStrings.START_INSTALL));

                    finish();
                }
            }
        }

        if (view.getId() == UpdateIds.INSTALL_BUTTON) {
            UpdateManager.getInstance().startInstall();

            if (!forceUpdate) {
                finish();
            }
        }

        if (view.getId() == UpdateIds.CANCEL_BUTTON
                || view.getId() == UpdateIds.CLOSE_IMAGE) {
            UpdateManager.getInstance().reportClick("0");
            finish();
        }

        if (view.getId() == UpdateIds.CLOSE_BUTTON) {
            finish();
        }
    }

    /**
     * The installer path returns before setContentView, so no view lookups happen there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            boolean startInstall = intent.getBooleanExtra("start_installer", false);
            if (startInstall) {
                ConfigManager.info("UpdateCheckActivity", "notification to start installer");
                UpdateManager.getInstance().startInstall();
                finish();
                return;
            }
        }

        setContentView(UpdateLayouts.POPUP);
        // Creates the main-looper handler that the listener's callbacks use.
        handler = new Handler(getMainLooper());

        checkingLayout = (RelativeLayout) findViewById(UpdateIds.CHECKING_CONTAINER);
        contentLayout = (RelativeLayout) findViewById(UpdateIds.CONTENT_CONTAINER);
        buttonLayout = (RelativeLayout) findViewById(UpdateIds.BUTTON_CONTAINER);
        progressLayout = (RelativeLayout) findViewById(UpdateIds.PROGRESS_CONTAINER);

        progressBar = progressLayout.findViewById(UpdateIds.PROGRESS_BAR);
        // With max 100, the raw progress value is the percent shown in progressText.
        progressBar.setMax(100);
        progressText = progressLayout.findViewById(UpdateIds.PROGRESS_TEXT);

        QkProgressView progressView = findViewById(UpdateIds.PROGRESS_VIEW);
        progressView.setType(1);
        progressView.setStrokeSize(0x00011100);
        progressView.setAutoStart(true);

        // Each callback that changes views does so inside a Runnable posted to handler.
        downloadListener = new DownloadCallback() {
            @Override
            public void onProgress(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyProgress(progress);
                    }
                });
            }

            @Override
            public void onStateChanged(int state) {
                // 1 表示下载完成
                if (1 == state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            ((Button) findViewById(UpdateIds.UPDATE_BUTTON)).setVisibility(View.GONE);
                            ((Button) findViewById(UpdateIds.INSTALL_BUTTON)).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(UpdateIds.HINT_TEXT)).setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {

            }

            // On failure it toasts and closes; on success it stores and shows the info. This is
            // how the startCheck path gets its data.
            @Override
            public void onComplete(final boolean success, final DownloadInfo info) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            AppUtils.showToast(getApplicationContext(),
                                    getResources().getString(UpdateStrings.DOWNLOAD_FAILED));
                            finish();
                            return;
                        }

                        downloadInfo = info;
                        showDownloadInfo(downloadInfo);
                    }
                });
            }
        };

        // An intent extra takes precedence; the saved bundle is read only when the intent has
        // none, as after recreation.
        DownloadInfo info = null;
        if (intent != null && intent.hasExtra("download_info")) {
            info = (DownloadInfo) intent.getSerializableExtra("download_info");
        }

        if (info == null && savedInstanceState != null
                && savedInstanceState.containsKey("download_info")) {
            info = (DownloadInfo)savedInstanceState.getSerializable("download_info");
        }

        // The listener is registered here so progress from a download already running reaches this
        // popup, and the activity is marked visible; without info, a check starts instead.
        if (info != null) {
            downloadInfo = info;
            showDownloadInfo(downloadInfo);
            UpdateManager.getInstance().setDownloadListener(downloadListener);
            UpdateManager.getInstance().setActivityVisible(true);
        } else {
            startCheck();
        }
    }

    /**
     * Clears the listener both here and in UpdateManager, so that later download events don't
     * reach this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadListener = null;
        UpdateManager.getInstance().setDownloadListener(null);
        UpdateManager.getInstance().setActivityVisible(false);
    }

    /**
     * Back is swallowed for forced updates. Otherwise "0" is reported only once the buttons are
     * showing, not while checking, and the default handling then closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forceUpdate) {
                return true;
            }

            if (buttonLayout.getVisibility() == View.VISIBLE) {
                UpdateManager.getInstance().reportClick("0");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new intent without info is ignored. The same task id keeps the current view, and a
     * different id redraws the details. The listener registration is left as it is.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DownloadInfo info = null;
        if (intent != null && intent.hasExtra("download_info")) {
            info = (DownloadInfo) intent.getSerializableExtra("download_info");
        }

        if (info == null) {
            return;
        }

        if (downloadInfo == null || downloadInfo.getTaskId() != info.getTaskId()) {
            downloadInfo = info;
            showDownloadInfo(downloadInfo);
        }
    }

    /**
     * Saves the shown info, possibly null, so onCreate can restore it when the intent lacks it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("download_info", downloadInfo);
    }
}
