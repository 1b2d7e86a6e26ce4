// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's push channel, does nothing here.
package shared.stat.sdk.core.push;

import android.content.Context;

public final class PushHelper {
    public static void init(Context context) {
    }
}
