package app.core.schedule.util;

import com.dalrira.schedule.model.ConfigMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule's settings (term start, first day of the week, weeks), one entry, kept as JSON in
 * the "schedule" preferences.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private final Gson gson = new Gson();

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /** An empty list when nothing is stored. */
    public List<ConfigMessage> getConfigs() {
        List<ConfigMessage> list = new ArrayList<>();
        String json = ScheduleDao.prefs().getString("config", null);
        if (json != null) {
            list.add(gson.fromJson(json, ConfigMessage.class));
        }
        return list;
    }

    public void save(ConfigMessage config) {
        ScheduleDao.prefs().edit().putString("config", gson.toJson(config)).apply();
        AlarmState.reset();
    }

    public void clear() {
        ScheduleDao.prefs().edit().remove("config").apply();
    }
}
