// Stand-in for the maker's analytics session reporter (outside code, not the maker's own): it records nothing remote.
package lib.common.analytics.session.api;

import android.content.Context;
import android.util.Log;

public final class SessionReporter {
    private SessionReporter() {}

    public static void recordSession(Context context, String deviceId, String uid, String account, String version) {
        Log.d("SessionReporter", "session uid=" + uid + " version=" + version);
    }
}
