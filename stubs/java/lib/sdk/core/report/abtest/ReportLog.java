// Stand-in for the stats service's core (outside code, not rebuilt): the A/B test log.
package lib.sdk.core.report.abtest;

import android.util.Log;

public final class ReportLog {
    public static void error(String msg, Throwable th) {
        Log.e("ReportLog", msg, th);
    }
}
