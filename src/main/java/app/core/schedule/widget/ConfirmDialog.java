package app.core.schedule.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A yes/no question; the listener hears which button was tapped. */
public class ConfirmDialog extends AlertDialog {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public interface Callback extends Listener {
    }

    public ConfirmDialog(Context context, Listener listener) {
        super(context);
        setTitle("提示");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onConfirm());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel());
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    /** After show(): the text of a button (DialogInterface.BUTTON_*). */
    public void setButtonText(int which, String text) {
        getButton(which).setText(text);
    }

    public void setButtonColor(int which, int color) {
        getButton(which).setTextColor(color);
    }
}
