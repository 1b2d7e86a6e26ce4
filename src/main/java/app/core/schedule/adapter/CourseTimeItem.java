package app.core.schedule.adapter;

/** One row of the course time list: the section (0-based) whose times it shows. */
public class CourseTimeItem {
    public final int slot;

    public CourseTimeItem(int slot) {
        this.slot = slot;
    }
}
