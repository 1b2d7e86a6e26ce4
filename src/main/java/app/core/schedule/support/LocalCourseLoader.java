package app.core.schedule.support;

import android.os.Handler;
import android.os.Looper;

import app.core.schedule.data.CourseList;
import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.ScheduleUtils;

/**
 * Loads the schedule kept on this device: the local courses and the last course reply the server
 * gave (its JSON, null when none).
 */
public class LocalCourseLoader {
    private static final LocalCourseLoader instance = new LocalCourseLoader();

    public interface Callback {
        void onLoaded(CourseList course, String semJson);

        void onFailed();
    }

    public static LocalCourseLoader getInstance() {
        return instance;
    }

    /** Delivers on the main thread, after the caller's current work (the screen being built). */
    public void load(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(ScheduleUtils.currentCourseList(),
                ScheduleDao.prefs().getString("semester_reply", null)));
    }
}
