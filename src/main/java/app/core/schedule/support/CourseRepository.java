package app.core.schedule.support;

import com.dalrira.parent.lock.parent.network.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.schedule.data.CourseList;
import app.core.schedule.net.CourseResponse;
import app.core.schedule.network.bean.CenterResponse;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The child's schedule on the server: queryCourses fetches its semesters, syncCourses shares the
 * local one; and the CourseList JSON a semester carries.
 */
public class CourseRepository {
    private static final CourseRepository instance = new CourseRepository();

    public interface Callback {
        void onCompleted(CourseResponse courseListResponse);

        void onFailed();
    }

    public interface Api {
        @POST("schedule/queryCourses")
        Call<CenterResponse> queryCourses(@Body JsonObject body);

        @POST("schedule/syncCourses")
        Call<CenterResponse> syncCourses(@Body JsonObject body);
    }

    public static CourseRepository getInstance() {
        return instance;
    }

    public CourseList parseCourseList(String json) {
        return new Gson().fromJson(json, CourseList.class);
    }

    /** timeStamp: the local schedule's time ("0": any); type 1: the current semester first. */
    public void queryCourses(String timeStamp, long childId, int type, Callback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("childId", childId);
        request.addProperty("timeStamp", timeStamp);
        request.addProperty("type", type);
        enqueue(api().queryCourses(envelope(request)), callback);
    }

    /** Shares the schedule (CourseList JSON) with the child's device through the server. */
    public void syncCourses(long childId, String json, Callback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("childId", childId);
        request.addProperty("json", json);
        enqueue(api().syncCourses(envelope(request)), callback);
    }

    private static Api api() {
        return RetrofitClient.create(Api.class);
    }

    private static JsonObject envelope(JsonObject request) {
        JsonObject body = new JsonObject();
        body.add("request", request);
        return body;
    }

    private static void enqueue(Call<CenterResponse> call, Callback callback) {
        call.enqueue(new retrofit2.Callback<CenterResponse>() {
            @Override
            public void onResponse(Call<CenterResponse> call, Response<CenterResponse> response) {
                CenterResponse body = response.body();
                if (body != null && body.getCode() == 0) {
                    callback.onCompleted(body.getData());
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<CenterResponse> call, Throwable t) {
                callback.onFailed();
            }
        });
    }
}
