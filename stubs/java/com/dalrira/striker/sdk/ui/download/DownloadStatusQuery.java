// Plain stand-in for the striker download-state look-up: reads the stand-in DownloadController's
// in-memory states instead of the download database.
package com.dalrira.striker.sdk.ui.download;

import android.content.Context;

import com.dalrira.striker.core.download.controller.DownloadController;
import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;

public class DownloadStatusQuery {
    public static DownloadStatus queryStatus(Context context, String appId) {
        return DownloadController.STATES.get(String.valueOf(appId));
    }
}
