package app.core.schedule.adapter;

import app.core.schedule.util.ScheduleManager;

import java.util.ArrayList;
import java.util.List;

/** The rows of the course time list, one per section of the times being edited. */
public class CourseTimeRepository {
    private static final CourseTimeRepository instance = new CourseTimeRepository();

    public static CourseTimeRepository getInstance() {
        return instance;
    }

    public List<CourseTimeItem> getItems() {
        List<CourseTimeItem> items = new ArrayList<>();
        for (int i = 0; i < ScheduleManager.getInstance().getSlotCount(); i++) {
            items.add(new CourseTimeItem(i));
        }
        return items;
    }

    /** The section the screen was opened for (-1: none). */
    public int getSelectedIndex() {
        return ScheduleManager.getInstance().getSelectedIndex();
    }
}
