/*
 * Reacts to network-change and screen-on callbacks from ConnectivityMonitor by trying to upload
 * stored report data whenever the network is available. uploadIfDue checks the report-disabled,
 * upload-restricted and start-date conditions, then refreshes the session. After that it either
 * retries a previously failed upload at once or, after a one-second pause, uploads pending data if
 * the store is not empty. It shares the uploadFailed and sending flags and the session time with
 * QHStatAgent.
 */
package com.telrodor.sdk.report;

import android.content.Context;

import com.telrodor.sdk.report.monitor.ConnectivityMonitor;
import com.telrodor.sdk.report.monitor.ReportDates;

import shared.stat.sdk.core.SdkUtils;
import shared.stat.sdk.core.common.ConfigManager;
import shared.stat.sdk.core.common.SessionUtil;
import shared.stat.sdk.core.store.DataStore;

public final class ConnectivityListener implements ConnectivityMonitor.Listener {

    public final Context context;

    public ConnectivityListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onConnectivityChanged(boolean isAvailable, int cls) {
        ConfigManager.logDebug("QHStatAgent", "onConnectivityChanged:networkIsAvailable=" + isAvailable + ",networkClass=" + cls);
        if (isAvailable) {
            uploadIfDue();
        }
    }


    @Override
    public final void onScreenOn(boolean isAvailable, int cls) {
        ConfigManager.logDebug("QHStatAgent", "onScreenOn:networkIsAvailable=" + isAvailable + ",networkClass=" + cls);
        if (isAvailable) {
            uploadIfDue();
        }
    }


    /**
     * Runs on whichever thread delivers the callback, including the one-second sleep below.
     */
    public final void uploadIfDue() {
        if (SdkUtils.isReportDisabled(context)) {
            return;
        }
        if (SdkUtils.isUploadRestricted(context)) {
            return;
        }
        // Returns early unless the StartDate check passes, so nothing is uploaded before that date
        // condition holds.
        if (!ReportDates.checkDate(context, ReportDates.Field.StartDate.name())) {
            return;
        }
        SessionUtil.updateSession(context, QHStatAgent.getSessionTime());
        // When the LastSendDate check fails, the only action taken is a retry of a previous failed
        // upload. When it passes, a normal upload is started if data is waiting.
        if (!ReportDates.checkDate(context, ReportDates.Field.LastSendDate.name())) {
            if (QHStatAgent.getUploadFailed()) {
                ConfigManager.logDebug("QHStatAgent", "立即上报");
                // The static sending flag is raised around this call, so another caller that sees
                // it set skips its own immediate upload.
                if (!QHStatAgent.getSending()) {
                    QHStatAgent.setSending(true);
                    ConfigManager.startUpload(context, true);
                    QHStatAgent.setSending(false);
                }
            }
        } else {
            try {
                // Any throwable, including an interrupted sleep, is swallowed here, and the upload
                // is then skipped for this callback.
                Thread.sleep(1000);
                if (DataStore.isEmpty(context)) {
                    return;
                }
                ConfigManager.logDebug("QHStatAgent", "has data, starting...");
                ConfigManager.startUpload(context, false);
            } catch (Throwable exception) {
            }
        }
    }


}
