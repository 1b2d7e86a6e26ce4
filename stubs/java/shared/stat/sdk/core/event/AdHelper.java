// Stand-in for the stats service's core (outside code, not rebuilt): ad tracking, does nothing here.
package shared.stat.sdk.core.event;

import android.content.Context;

public final class AdHelper {
    public static void init(Context context) {
    }
}
