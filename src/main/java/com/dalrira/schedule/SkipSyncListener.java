/*
 * Handles the skip choice of SyncConfirmDialog: the incoming course list is not applied, the
 * schedule is marked as modified so the sync button turns on, and the shared dialog is dismissed.
 */
package com.dalrira.schedule;

import android.content.DialogInterface;

import app.core.schedule.support.SyncState;
import app.core.schedule.widget.SyncConfirmDialog;

public class SkipSyncListener implements DialogInterface.OnClickListener {
    public final ConfirmUpdateRunnable runnable;

    public SkipSyncListener(ConfirmUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SyncState.getInstance(MainActivity.getAppContextForDialog(runnable.activity)).setModified(true);
        runnable.activity.updateSyncButton();
        SyncConfirmDialog.getInstance(runnable.activity).dismiss();
    }
}
