// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's preferences.
package shared.stat.sdk.core.common;

import android.content.Context;

public final class PrefsUtil {
    public static String getString(Context context, String key, String dflt) {
        return context.getSharedPreferences("stat_prefs", Context.MODE_PRIVATE).getString(key, dflt);
    }
}
