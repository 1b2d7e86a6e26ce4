package app.common.schedule.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.schedule.color.MyColor;
import app.core.schedule.util.ScheduleDao;

import java.util.ArrayList;
import java.util.List;

/** The colours given to course names typed by the user, kept as JSON in the "schedule" preferences. */
public class ColorStore {
    private static final ColorStore instance = new ColorStore();

    public static ColorStore getInstance() {
        return instance;
    }

    public List<MyColor> getColors() {
        List<MyColor> list = new Gson().fromJson(ScheduleDao.prefs().getString("colors", "[]"),
                new TypeToken<List<MyColor>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveColors(List<MyColor> colors) {
        ScheduleDao.prefs().edit().putString("colors", new Gson().toJson(colors)).apply();
    }
}
