package app.feedback.core.util.prefs;

import android.content.Context;

/**
 * Texts the feedback screen remembers between submissions (the phone number …).
 */
public final class SharedStringUtil {
    private static final String PREFS = "feedback_prefs";

    private SharedStringUtil() {
    }

    public static String getSharedStringData(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
