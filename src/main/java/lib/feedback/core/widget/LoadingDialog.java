package lib.feedback.core.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the feedback screens: showing a new one closes the old.
 */
public final class LoadingDialog {
    private static ProgressDialog dialog;

    private LoadingDialog() {
    }

    public static void show(Activity activity, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // its window is already gone
            }
        }
        dialog = null;
    }
}
