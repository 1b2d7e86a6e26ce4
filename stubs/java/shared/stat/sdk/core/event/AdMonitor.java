// Stand-in for the stats service's core (outside code, not rebuilt): ad monitoring, does nothing here.
package shared.stat.sdk.core.event;

import android.content.Context;

public final class AdMonitor {
    public static void init(Context context) {
    }
}
