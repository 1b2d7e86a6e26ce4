package app.core.schedule;

import com.dalrira.parent.lock.parent.R;

/** The schedule's string-array resources under the names its screens use. */
public final class ArrayResources {
    public static final int advanceTimes = R.array.schedule_advance_times;
    public static final int lessonNames = R.array.schedule_lesson_names;
}
