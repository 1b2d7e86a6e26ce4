package app.core.schedule.util;

import com.google.gson.Gson;

import app.core.schedule.model.DataCenterResult;
import app.core.schedule.net.CourseResponse;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import app.core.schedule.net.Semester;
import app.core.schedule.support.CourseRepository;

/**
 * The data-center fetch: asks the server for the child's schedule when a push says it changed,
 * keeps each semester in RecordStore and the reply for LocalCourseLoader, and hands the reply's
 * JSON (the {code, msg, data} envelope) to the caller.
 */
public class DataCenterSdk {
    public static final boolean SUPPORT_DATA_CENTER_SDK = true;
    private static final DataCenterSdk instance = new DataCenterSdk();

    public interface DataCallback {
        void onResult(DataCenterResult code, String extra);

        void onFailed();
    }

    public static DataCenterSdk getInstance() {
        return instance;
    }

    public void request(final DataCallback callback) {
        CourseRepository.getInstance().queryCourses("0", TimeUtil.getCurrentChildId(), 1,
                new CourseRepository.Callback() {
                    @Override
                    public void onCompleted(CourseResponse response) {
                        DataCenterResult first = null;
                        if (response != null && response.getSemesters() != null) {
                            for (Semester semester : response.getSemesters()) {
                                DataCenterResult record = new DataCenterResult(semester.getId(), semester.getJson());
                                RecordStore.getInstance().putRecord(record);
                                first = first == null ? record : first;
                            }
                        }
                        String json = "{\"code\":0,\"data\":" + new Gson().toJson(response) + "}";
                        ScheduleDao.prefs().edit().putString("semester_reply", json).apply();
                        callback.onResult(first, json);
                    }

                    @Override
                    public void onFailed() {
                        callback.onFailed();
                    }
                });
    }
}
