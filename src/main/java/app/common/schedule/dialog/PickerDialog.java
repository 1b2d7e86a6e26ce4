package app.common.schedule.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/** Picks one of the items; confirm tells the listener its index. */
public class PickerDialog extends AlertDialog {
    public interface OnPickListener {
        void onPick(View v, int whichPosition);
    }

    private final NumberPicker picker;
    private OnPickListener listener;

    public PickerDialog(Context context, String[] items) {
        super(context);
        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (listener != null) {
                listener.onPick(picker, picker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
    }

    public void setHeader(String header) {
        setTitle(header);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    /** -1 leaves the first item selected. */
    public void setSelectedIndex(int index) {
        if (index >= 0) {
            picker.setValue(index);
        }
    }
}
