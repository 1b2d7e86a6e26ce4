package app.core.schedule.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Colours the status and navigation bars and picks dark (light=true) or light bar icons. */
public class StatusBarHelper {
    public static void apply(Activity activity, int statusColor, int navigationColor,
                             boolean lightStatus, boolean lightNavigation) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(navigationColor);
        int flags = window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (lightStatus) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (lightNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setBarColors(Activity activity, int statusColor, int navigationColor,
                                    boolean lightStatus, boolean lightNavigation) {
        apply(activity, statusColor, navigationColor, lightStatus, lightNavigation);
    }

    public static void setStatusBar(Activity activity, int statusColor, boolean lightStatus) {
        boolean lightNavigation = (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
        apply(activity, statusColor, activity.getWindow().getNavigationBarColor(), lightStatus, lightNavigation);
    }
}
