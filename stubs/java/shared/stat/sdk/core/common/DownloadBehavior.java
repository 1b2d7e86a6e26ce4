// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's process state (application context, debug flags, error count).
package shared.stat.sdk.core.common;

import android.content.Context;

public final class DownloadBehavior {

    public static int sdkErrorCount;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void initInBackground(Context context) {
    }

    public static int getDebugFlags() {
        return 0;
    }

    public static Context getAppContext(Context context) {
        if (appContext != null) {
            return appContext;
        }
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getExtraInfo() {
        return null;
    }
}
