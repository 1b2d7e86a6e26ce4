package com.dalrira.striker.sdk.ui.download;

import static org.junit.Assert.assertEquals;

import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

import org.junit.Test;

public class DownloadStateConstantsTest {

    private static DownloadStatus status(int code) {
        DownloadStatus s = new DownloadStatus();
        s.setStatus((byte) code);
        return s;
    }

    @Test
    public void statusCodesMapToButtonStates() {
        AppInfo app = new AppInfo();
        assertEquals(DownloadStateConstants.NORMAL, DownloadStateConstants.getState(app, null));
        assertEquals(DownloadStateConstants.PENDING, DownloadStateConstants.getState(app, status(1)));
        assertEquals(DownloadStateConstants.PROGRESS, DownloadStateConstants.getState(app, status(3)));
        assertEquals(DownloadStateConstants.PAUSE, DownloadStateConstants.getState(app, status(-1)));
        assertEquals(DownloadStateConstants.PAUSE, DownloadStateConstants.getState(app, status(-2)));
        assertEquals(DownloadStateConstants.NORMAL, DownloadStateConstants.getState(app, status(9)));
    }

    @Test
    public void finishedDownloadIsCompletedWhenNothingInstalls() {
        assertEquals(DownloadStateConstants.COMPLETED, DownloadStateConstants.getState(new AppInfo(), status(-3)));
    }
}
