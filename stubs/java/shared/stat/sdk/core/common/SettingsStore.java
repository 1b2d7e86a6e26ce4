// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's stored settings.
package shared.stat.sdk.core.common;

import android.content.Context;

public final class SettingsStore {
    public static void init(Context context) {
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("stat_settings", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
