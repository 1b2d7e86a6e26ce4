// Stand-in for the stats service's core (outside code, not rebuilt): settings and logging of the SDK; an upload only marks the day (there is no stats server here).
package shared.stat.sdk.core.common;

import android.content.Context;
import android.util.Log;

import com.telrodor.sdk.report.monitor.ReportDates;

public final class ConfigManager {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarning(String tag, String msg, Throwable th) {
        Log.w(tag, msg, th);
    }

    public static void logException(String tag, String msg, Throwable th) {
        Log.e(tag, msg, th);
    }

    public static String getChannel(Context context) {
        return null;
    }

    public static String getAppKey(Context context) {
        return null;
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public static String getStackTrace(Throwable th) {
        return Log.getStackTraceString(th);
    }

    public static void saveTags(Context context, String tags) {
    }

    public static void sendAction(Context context, String action, int type, String value) {
    }

    public static int getReportPolicy(Context context) {
        return 0;
    }

    public static void startUpload(Context context, boolean now) {
        ReportDates.saveDate(context, ReportDates.Field.LastSendDate.name());
    }

    public static void switchToRealTime(Context context) {
    }

    public static String getEventContext(Context context) {
        return context.getPackageName();
    }

    public static boolean isRealTimeUpload(Context context) {
        return false;
    }
}
