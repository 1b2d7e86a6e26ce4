package app.core.schedule.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Asks whether a schedule downloaded from the family's device replaces the local one; one dialog
 * per screen.
 */
public class SyncConfirmDialog extends AlertDialog {
    private static WeakReference<SyncConfirmDialog> instanceRef;

    private SyncConfirmDialog(Context context) {
        super(context);
        setTitle("课程表更新");
        setMessage("家人的设备上有新的课程表，是否更新到本机？");
        setCancelable(false);
    }

    public static synchronized SyncConfirmDialog getInstance(Context context) {
        SyncConfirmDialog dialog = instanceRef == null ? null : instanceRef.get();
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new SyncConfirmDialog(context);
            dialog.setOwnerActivity((android.app.Activity) context);
            instanceRef = new WeakReference<>(dialog);
        }
        return dialog;
    }

    public void setListeners(DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener skip) {
        setButton(BUTTON_POSITIVE, "更新", confirm);
        setButton(BUTTON_NEGATIVE, "跳过", skip);
    }
}
