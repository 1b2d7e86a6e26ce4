package app.core.schedule;

import com.dalrira.parent.lock.parent.R;

/** The schedule's drawable resources under the names its screens use. */
public final class DrawableResources {
    public static final int arrowDown = R.drawable.schedule_arrow_down;
    public static final int arrowUp = R.drawable.schedule_arrow_up;
    public static final int menuBgLeft = R.drawable.schedule_menu_bg_left;
    public static final int menuBgRight = R.drawable.schedule_menu_bg_right;
}
