// Plain stand-in for the striker ad-show report (analytics): nothing is sent.
package com.dalrira.striker.sdk.striker.common.stat.report;

import android.content.Context;

public class AppShowReporter {
    public static void report(Context context, String appId, String pkgName) {
    }
}
