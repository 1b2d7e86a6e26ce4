package app.core.schedule.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/** The schedule settings popup (save picture, week number, course times, new term) over the whole screen. */
public class WeekPopupWindow extends PopupWindow {
    public WeekPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
    }

    public void showAt(View anchor) {
        showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.START, 0, 0);
    }
}
