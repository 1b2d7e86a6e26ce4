package app.core.schedule;

import com.dalrira.parent.lock.parent.R;

/** The schedule's colour resources under the names its screens use. */
public final class ColorResources {
    public static final int accent = R.color.schedule_accent;
    public static final int highlight = R.color.schedule_accent;
    public static final int dialog_positive_text = R.color.schedule_accent;
    public static final int statusBar = R.color.schedule_status_bar;
    public static final int status_bar_background = R.color.schedule_status_bar;
    public static final int navigationBar = R.color.schedule_navigation_bar;
    public static final int navigation_bar_background = R.color.schedule_navigation_bar;
    public static final int normalText = R.color.schedule_normal_text;
    public static final int todayText = R.color.schedule_today_text;
}
