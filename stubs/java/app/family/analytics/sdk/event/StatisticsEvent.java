// Stand-in for the maker's statistics event SDK (outside code, not the maker's own): it records nothing remote, it only logs.
package app.family.analytics.sdk.event;

import android.content.Context;
import android.util.Log;

public final class StatisticsEvent {
    private static final String TAG = "StatisticsEvent";

    private StatisticsEvent() {}

    public static void init(Context context) {}

    public static void start(Context context) {}

    public static void onEvent(Context context, String eventId, String value) {
        Log.d(TAG, eventId + " " + value);
    }

    /** A web page load: how long it took, its error code (0 on success) and which page. */
    public static void reportEvent(Context context, String eventId, long duration, int errorCode, String page) {
        Log.d(TAG, eventId + " " + duration + " " + errorCode + " " + page);
    }

    /** A parent's answer to a request for more time. */
    public static void reportEvent(boolean agree, Context context, String eventId, int limitTime) {
        Log.d(TAG, eventId + " " + agree + " " + limitTime);
    }
}
