// Stand-in for the stats service's core (outside code, not rebuilt): reads a value of a named preferences file.
package shared.stat.sdk.core.common;

import android.content.Context;

public final class SpHelper {
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
