/*
 * Handles the confirm choice of SyncConfirmDialog by logging the size of the incoming list and
 * passing the runnable's course list to the activity's applyCourseData. It does not call dismiss
 * itself.
 */
package com.dalrira.schedule;

import android.content.DialogInterface;
import android.util.Log;

public class SyncConfirmListener implements DialogInterface.OnClickListener {
    public final ConfirmUpdateRunnable runnable;

    public SyncConfirmListener(ConfirmUpdateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.d("MainActivity", "course list size = " + runnable.courseData.getCourses().size() + ";SemesterJson=" + runnable.semester.getJson());
        runnable.activity.applyCourseData(runnable.courseData);
    }
}
