// Stand-in for the Bugly crash report SDK (outside code): it sends no crash reports anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {}

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {}

    public static class UserStrategy {
        public UserStrategy(Context context) {}
    }
}
