// Stand-in for the stats service's core (outside code, not rebuilt): boot-time setup, does nothing here.
package shared.stat.sdk.core;

import android.content.Context;

public final class BootHelper {
    public static void init(Context context) {
    }
}
