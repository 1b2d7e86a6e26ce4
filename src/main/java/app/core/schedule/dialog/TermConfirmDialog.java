package app.core.schedule.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Asks to start the new term with the current schedule kept. */
public class TermConfirmDialog extends AlertDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public TermConfirmDialog(Context context, OnConfirmListener listener) {
        super(context);
        setTitle("更新学期");
        setMessage("新学期将沿用当前的课程表，确认开始新学期吗？");
        setButton(BUTTON_POSITIVE, "确认", (dialog, which) -> listener.onConfirm());
    }
}
