// Stand-in for the stats service's core (outside code, not rebuilt): A/B test settings loader, does nothing here.
package shared.stat.sdk.core.config;

import android.content.Context;

import com.telrodor.sdk.report.abtest.ABTestConfig;

public final class ConfigLoader {
    public static void load(Context context, String appKey, ABTestConfig config) {
    }
}
