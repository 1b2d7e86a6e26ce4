package app.core.schedule.support;

import android.content.SharedPreferences;

import com.dalrira.parent.lock.parent.util.AppContext;

/**
 * The course times: start and end ("HH:mm") of each section of the day, and whether the grid
 * shows them; kept in the "schedule" preferences.
 */
public class SectionTimeStore {
    public static final String[] DEFAULT_STARTS = {"08:00", "08:55", "10:00", "10:55", "14:00", "14:55", "16:00", "16:55"};
    public static final String[] DEFAULT_ENDS = {"08:45", "09:40", "10:45", "11:40", "14:45", "15:40", "16:45", "17:40"};
    private static SectionTimeStore instance;

    public static synchronized SectionTimeStore getInstance() {
        if (instance == null) {
            instance = new SectionTimeStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("schedule", 0);
    }

    public String[] getStarts() {
        String s = prefs().getString("section_starts", null);
        return s == null ? DEFAULT_STARTS.clone() : s.split(",");
    }

    public String[] getEnds() {
        String s = prefs().getString("section_ends", null);
        return s == null ? DEFAULT_ENDS.clone() : s.split(",");
    }

    public boolean isEnabled() {
        return prefs().getBoolean("section_times_shown", true);
    }

    public void save(String[] starts, String[] ends, boolean enabled) {
        prefs().edit().putString("section_starts", String.join(",", starts))
                .putString("section_ends", String.join(",", ends))
                .putBoolean("section_times_shown", enabled).apply();
    }

    public void clear() {
        prefs().edit().remove("section_starts").remove("section_ends").remove("section_times_shown").apply();
    }
}
