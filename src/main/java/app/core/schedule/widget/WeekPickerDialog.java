package app.core.schedule.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

/** Asks which week number the week on screen is; the listener gets it 0-based. */
public class WeekPickerDialog extends AlertDialog {
    public interface OnWeekSelectedListener {
        void onWeekSelected(int week);
    }

    public static final int MAX_WEEK = 25;

    public WeekPickerDialog(Context context, OnWeekSelectedListener listener, int firstDayOfWeek, int currentItem) {
        super(context);
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_WEEK);
        picker.setValue(Math.min(MAX_WEEK, Math.max(1, currentItem + 1)));
        picker.setFormatter(value -> "第" + value + "周");
        setTitle("本周是第几周");
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onWeekSelected(picker.getValue() - 1));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
    }
}
