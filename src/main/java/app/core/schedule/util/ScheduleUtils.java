package app.core.schedule.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import app.core.schedule.AppFlags;
import app.core.schedule.data.CourseList;
import app.core.schedule.data.ScheduleEvent;
import app.core.schedule.model.DataCenterResult;
import app.core.schedule.net.CourseResponse;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import app.core.schedule.network.bean.CenterResponse;
import app.core.schedule.support.CourseRepository;
import app.core.schedule.support.SectionTimeStore;
import app.core.schedule.support.SyncState;

import com.dalrira.schedule.model.ConfigMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/** The schedule's helpers: units, texts, week lists, course replies, sync and the picture save. */
public class ScheduleUtils {
    private static final Gson GSON = new Gson();
    private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}]+");

    public interface SaveCallback {
        void onStart();

        void onFinish();

        void onError(String filePath);

        void onSuccess(String fileUri);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The text with hint drawn in color. */
    public static SpannableStringBuilder highlight(int color, String text, String hint) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int start = text.indexOf(hint);
        if (start >= 0) {
            style.setSpan(new ForegroundColorSpan(color), start, start + hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /** A name must be letters and digits only (no spaces or special characters). */
    public static boolean isInvalidName(String name) {
        return !VALID.matcher(name).matches();
    }

    /** Remarks may be empty, else follow the same rule as a name. */
    public static boolean isInvalidRemarks(String remarks) {
        return !remarks.isEmpty() && isInvalidName(remarks);
    }

    public static boolean isSameWeeks(List<Integer> a, List<Integer> b) {
        return new HashSet<>(a).equals(new HashSet<>(b));
    }

    /** Weeks as runs, e.g. [1,2,3,5] -> "1-3,5" (offset is added to each week). */
    public static String formatWeeks(List<Integer> weeks, int offset) {
        List<Integer> sorted = new ArrayList<>(weeks);
        sorted.sort(null);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sorted.size(); i++) {
            int first = sorted.get(i);
            while (i + 1 < sorted.size() && sorted.get(i + 1) == sorted.get(i) + 1) {
                i++;
            }
            int last = sorted.get(i);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(first + offset);
            if (last != first) {
                sb.append('-').append(last + offset);
            }
        }
        return sb.toString();
    }

    /** The palette entry for a name that is the size-th to get a colour. */
    public static int colorIndexFor(int size) {
        return size % app.core.schedule.data.SubjectColorMap.getInstance().getPalette().length;
    }

    /** "提前N分钟" -> N minutes in ms. */
    public static long parseAdvanceTime(Context context, String label) {
        String digits = label.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits) * 60000L;
    }

    public static String formatAdvanceTime(Context context, long millis) {
        return "提前" + millis / 60000L + "分钟";
    }

    /** The local schedule as a CourseList. */
    public static CourseList currentCourseList() {
        List<ConfigMessage> configs = ConfigStore.getInstance().getConfigs();
        SectionTimeStore times = SectionTimeStore.getInstance();
        return new CourseList(new ArrayList<>(ScheduleDao.getInstance().getSubjects()),
                configs.isEmpty() ? null : configs.get(0), times.getStarts(), times.getEnds());
    }

    /** True when the courses equal the local ones. */
    public static boolean isUnchanged(CourseList courseList) {
        return courseList == null
                || GSON.toJson(courseList.getCourses()).equals(GSON.toJson(ScheduleDao.getInstance().getSubjects()));
    }

    public static boolean isUnchanged(DataCenterResult record) {
        return isUnchanged(CourseRepository.getInstance().parseCourseList(record.getJson()));
    }

    /** Whether the user confirms a downloaded schedule before it replaces the local one. */
    public static boolean shouldConfirm() {
        return !AppFlags.isDirectApply();
    }

    /** Remote mode: the data-center result goes to the open week grid (over EventBus) instead of straight to storage. */
    public static boolean isRemoteMode() {
        return AppFlags.fetchRemote;
    }

    /** Replaces the local schedule with the course list's courses, term settings and course times. */
    public static void applyCourseList(CourseList courseList) {
        if (courseList.getConfig() != null) {
            ConfigStore.getInstance().save(courseList.getConfig());
        }
        if (courseList.getStarts() != null && courseList.getEnds() != null) {
            SectionTimeStore.getInstance().save(courseList.getStarts(), courseList.getEnds(),
                    SectionTimeStore.getInstance().isEnabled());
        }
        ScheduleDao.getInstance().setSubjects(courseList.getCourses());
    }

    public static void saveRecord(DataCenterResult record) {
        applyCourseList(CourseRepository.getInstance().parseCourseList(record.getJson()));
        SyncState.getInstance(AppContext.getContext()).notifyChanged(record.getId());
    }

    public static CourseResponse parseCourses(String json) {
        return GSON.fromJson(json, CourseResponse.class);
    }

    public static CenterResponse parseResponse(String json) {
        return GSON.fromJson(json, CenterResponse.class);
    }

    public static CenterResponse parseSemesterResponse(String json) {
        return parseResponse(json);
    }

    /**
     * Shares the local schedule with the family: message 1001 on handler marks the time-out, and the
     * result comes back as a sticky ScheduleEvent of type 1.
     */
    public static void syncSchedule(final Activity activity, ViewPager viewPager, Handler handler) {
        final String json = GSON.toJson(currentCourseList());
        SyncState.getInstance(activity).setPendingData(json);
        handler.sendEmptyMessageDelayed(1001, 15000);
        CourseRepository.getInstance().syncCourses(TimeUtil.getCurrentChildId(), json,
                new CourseRepository.Callback() {
                    @Override
                    public void onCompleted(CourseResponse courseListResponse) {
                        EventBus.getDefault().postSticky(new ScheduleEvent("true", 1));
                        Toast.makeText(activity, "课程表已同步", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {
                        EventBus.getDefault().postSticky(new ScheduleEvent("false", 1));
                        Toast.makeText(activity, "同步失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Saving to the gallery needs the storage permission before Android 10; it is asked for here. */
    public static boolean canSaveImage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /** Saves one picture of the header over the content, per week page, to the gallery. */
    public static void saveScheduleImage(List<View> pages, View header, View content, SaveCallback callback) {
        callback.onStart();
        Context context = content.getContext();
        for (View page : pages) {
            int width = Math.max(1, Math.max(header.getWidth(), page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, header.getHeight() + page.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            header.draw(canvas);
            canvas.translate(0, header.getHeight());
            page.draw(canvas);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "schedule_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                callback.onSuccess(uri.toString());
            } catch (Exception e) {
                callback.onError(String.valueOf(uri));
            }
        }
        callback.onFinish();
    }
}
