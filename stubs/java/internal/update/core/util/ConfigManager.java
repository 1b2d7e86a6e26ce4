// Stand-in for the self-update core (outside code, not rebuilt): its log.
package internal.update.core.util;

import android.util.Log;

public final class ConfigManager {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t));
    }
}
