package app.core.schedule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The term state: whether a term was set up (course times saved, new term confirmed), and the
 * value the term screens leave ("true" once a term was confirmed, null after clear and create).
 */
public class TermStore {
    private final SharedPreferences prefs;

    private TermStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("schedule_term", 0);
    }

    public static TermStore getInstance(Context context) {
        return new TermStore(context);
    }

    public boolean isInitialized() {
        return prefs.getBoolean("initialized", false);
    }

    public void setInitialized(boolean initialized) {
        prefs.edit().putBoolean("initialized", initialized).apply();
    }

    public String getValue() {
        return prefs.getString("value", null);
    }

    public void setValue(String value) {
        prefs.edit().putString("value", value).apply();
    }
}
