// Stand-in for the maker's analytics event reporter (outside code, not the maker's own): it records nothing remote, it only logs.
package lib.base.analytics.event.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {}

    public static void init(Context context) {}

    public static void report(Context context, String eventId) { log(eventId, null); }

    public static void report(Context context, String eventId, Bundle params) { log(eventId, params); }

    public static void report(Context context, String eventId, String value) { log(eventId, value); }

    public static void reportEvent(Context context, String eventId) { log(eventId, null); }

    public static void reportEvent(Context context, String eventId, Bundle params) { log(eventId, params); }

    public static void reportEvent(Context context, String eventId, String value) { log(eventId, value); }

    public static void onEvent(Context context, String eventId) { log(eventId, null); }

    public static void onEvent(Context context, String eventId, Bundle params) { log(eventId, params); }

    public static void onEvent(Context context, String eventId, String value) { log(eventId, value); }

    public static void onEventWithParams(Context context, String eventId, Bundle params) { log(eventId, params); }

    private static void log(String eventId, Object detail) {
        Log.d(TAG, eventId + (detail == null ? "" : " " + detail));
    }
}
