package app.core.schedule;

import com.dalrira.parent.lock.parent.R;

/** The schedule's layout resources under the names its screens use. */
public final class LayoutResources {
    public static final int activityMain = R.layout.activity_schedule_main;
    public static final int activityAddCourse = R.layout.activity_add_course;
    public static final int activity_add_term = R.layout.activity_add_term;
    public static final int activity_clear_and_create = R.layout.activity_clear_and_create;
    public static final int activity_course_time_set = R.layout.activity_course_time_set;
    public static final int dialogSelectWeeks = R.layout.dialog_select_weeks;
    public static final int itemCourseCell = R.layout.item_course_cell;
    public static final int item_course_time = R.layout.item_course_time;
    public static final int weekPopup = R.layout.week_popup;
}
