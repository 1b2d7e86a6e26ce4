// Stand-in for the stats service's core (outside code, not rebuilt): start-up setup, does nothing here.
package shared.stat.sdk.core.startup;

import android.content.Context;

public final class StartupHelper {
    public static void init(Context context) {
    }
}
