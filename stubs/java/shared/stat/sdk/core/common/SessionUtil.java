// Stand-in for the stats service's core (outside code, not rebuilt): one session id for the process.
package shared.stat.sdk.core.common;

import android.content.Context;

public final class SessionUtil {

    private static String sessionId;

    public static synchronized void updateSession(Context context, long sessionTime) {
        if (sessionId == null) {
            sessionId = String.valueOf(System.currentTimeMillis());
        }
    }

    public static synchronized String getSessionId(Context context) {
        updateSession(context, 0);
        return sessionId;
    }
}
