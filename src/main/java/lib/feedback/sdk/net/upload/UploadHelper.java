package lib.feedback.sdk.net.upload;

import android.app.Application;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import lib.feedback.sdk.bean.ResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The feedback server's calls, under feedback/ of the server base URL: the feedback itself
 * (JSON, or a form with its pictures), each log file, and the reports that the logs are all sent
 * or partly lost. Replies are read by {@link ResponseParser}; the caller closes each response.
 */
public final class UploadHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();

    private UploadHelper() {
    }

    public static Response submitFeedBack(FeedBackInfo info, Application app) throws IOException {
        return post("feedback/submit", RequestBody.create(infoJson(info, app), JSON));
    }

    public static Response submitFeedBackWithImages(FeedBackInfo info, Map<String, File> images, Application app) throws IOException {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("info", infoJson(info, app));
        for (Map.Entry<String, File> image : images.entrySet()) {
            form.addFormDataPart("images", image.getKey(), RequestBody.create(image.getValue(), OCTET));
        }
        return post("feedback/submit", form.build());
    }

    public static Response submitLogFile(FeedBackInfo info, File file, Application app) throws IOException {
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", info.getIdentifier())
                .addFormDataPart("tag", info.getTag())
                .addFormDataPart("file", file.getName(), RequestBody.create(file, OCTET))
                .build();
        return post("feedback/log", form);
    }

    /** Tells the server all logs are sent; on success the feedback is done (state 7). Returns its state. */
    public static int reportUploadComplete(FeedBackInfo info, Application app) {
        if (report("feedback/complete", info)) {
            info.setUploadState(7);
        }
        return info.getUploadState();
    }

    public static void reportFileMissing(FeedBackInfo info, Application app) {
        report("feedback/missing", info);
    }

    private static boolean report(String path, FeedBackInfo info) {
        JsonObject body = new JsonObject();
        body.addProperty("id", info.getIdentifier());
        body.addProperty("tag", info.getTag());
        try (Response response = post(path, RequestBody.create(body.toString(), JSON))) {
            ResponseBean bean = ResponseParser.parse(response.body().string());
            return bean != null && bean.getCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private static String infoJson(FeedBackInfo info, Application app) {
        JsonObject o = GSON.toJsonTree(info).getAsJsonObject();
        o.remove("logPaths");
        o.addProperty("pkg", app.getPackageName());
        return o.toString();
    }

    private static Response post(String path, RequestBody body) throws IOException {
        String url = BuildEnvironment.getInstance().getServerUrl() + path;
        return CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute();
    }
}
