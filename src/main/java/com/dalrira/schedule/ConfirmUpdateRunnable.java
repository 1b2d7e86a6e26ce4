/*
 * Carries a parsed course list and its semester to the main thread, where
 * MainActivity.confirmUpdate posts it on the view pager. When AppFlags.isDirectApply() is true,
 * the list is applied at once through applyCourseData. Otherwise the shared SyncConfirmDialog is
 * shown with a SyncConfirmListener and a SkipSyncListener, and each keeps this runnable so it can
 * later reach the same activity and data.
 */
package com.dalrira.schedule;

import android.util.Log;

import app.core.schedule.AppFlags;
import app.core.schedule.data.CourseList;
import app.core.schedule.net.Semester;
import app.core.schedule.widget.SyncConfirmDialog;

public class ConfirmUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final CourseList courseData;
    public final Semester semester;

    public ConfirmUpdateRunnable(MainActivity activity, CourseList courseData, Semester semester) {
        this.activity = activity;
        this.courseData = courseData;
        this.semester = semester;
    }

    @Override
    public void run() {
        // Any exception thrown while logging, applying or showing the dialog is printed and
        // swallowed, so the shown schedule stays as it was.
        try {
            if (AppFlags.isDirectApply()) {
                Log.d("MainActivity", "course list size = " + courseData.getCourses().size() + ";SemesterJson=" + semester.getJson());
                activity.applyCourseData(courseData);
            } else {
                SyncConfirmDialog dialog = SyncConfirmDialog.getInstance(activity);
                dialog.setListeners(new SyncConfirmListener(this), new SkipSyncListener(this));
                dialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
