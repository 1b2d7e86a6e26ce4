// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's switches: A/B tests, ad monitoring and test mode off; reporting allowed.
package shared.stat.sdk.core;

import android.content.Context;

import lib.sdk.core.report.abtest.ABTestExtra;

public final class SdkUtils {
    public static boolean isAbTestEnabled() {
        return false;
    }

    public static boolean isTestMode(Context context) {
        return false;
    }

    public static ABTestExtra getAbTestExtra() {
        return null;
    }

    public static boolean isAdMonitorEnabled() {
        return false;
    }

    public static boolean isReportDisabled(Context context) {
        return false;
    }

    public static boolean isUploadRestricted(Context context) {
        return false;
    }
}
