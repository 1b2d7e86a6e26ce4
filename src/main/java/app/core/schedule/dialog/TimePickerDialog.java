package app.core.schedule.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalrira.schedule.CourseTimeSetActivity;

import app.core.schedule.util.ScheduleManager;

import java.util.Locale;

/**
 * Picks the start and end ("HH:mm") of one section; confirm puts them into the times being edited
 * and refreshes that row.
 */
public class TimePickerDialog extends AlertDialog {
    public TimePickerDialog(Context context, final int slot, String startTime, String endTime,
                            final CourseTimeSetActivity.ItemRefresher refresher) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[4];
        String[] parts = (startTime + ":" + endTime).split(":");
        for (int i = 0; i < 4; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(i % 2 == 0 ? 23 : 59);
            pickers[i].setFormatter(v -> String.format(Locale.ROOT, "%02d", v));
            try {
                pickers[i].setValue(Integer.parseInt(parts[i].trim()));
            } catch (RuntimeException ignored) {
            }
            row.addView(pickers[i]);
            if (i == 1) {
                TextView to = new TextView(context);
                to.setText(" 至 ");
                row.addView(to);
            }
        }
        setTitle("第" + (slot + 1) + "节");
        setView(row);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            ScheduleManager.getInstance().setTime(slot,
                    String.format(Locale.ROOT, "%02d:%02d", pickers[0].getValue(), pickers[1].getValue()),
                    String.format(Locale.ROOT, "%02d:%02d", pickers[2].getValue(), pickers[3].getValue()));
            refresher.setPosition(slot);
            refresher.run();
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
    }
}
