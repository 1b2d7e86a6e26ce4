/*
 * Shows a non-cancelable alert whose body comes from the launching intent and closes the activity
 * once the alert goes away. onCreate reads the int extra "type". Only type 5 builds the dialog
 * from the "message" extra. Any other value, including the -1 default when the extra is absent,
 * finishes at once without showing anything.
 */
package com.dalrira.parent.lock.parent.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.parent.lock.parent.R;

import com.dalrira.parent.lock.parent.util.Logger;

public final class WarningActivity extends AppCompatActivity {
    public static final int MESSAGE_TYPE = 5;

    public final void showWarning(int type) {
        String title = this.getString(R.string.app_name);
        WarningActivity activity = this;
        // Every way this dialog closes ends in finish: OK dismisses and finishes directly, and the
        // dismiss listener finishes as well. setCancelable(false) keeps back presses and outside
        // touches from closing it.
        QKAlertDialog.Builder builder = (new QKAlertDialog.Builder(this)).setTitle(title).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                finishOnDismiss(activity, dialog);
            }
        })
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dismissAndFinish(activity, dialogInterface, i);
                    }
                });
        if (type == MESSAGE_TYPE) {
            Intent intent = this.getIntent();
            String message = intent.getStringExtra("message");
            builder.setMessage(message);
            builder.show();
        } else {
            Logger.d(this, "no message");
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        int type = intent.getIntExtra("type", -1);
        this.showWarning(type);
    }

    public static final void finishOnDismiss(WarningActivity activity, DialogInterface dialog) {
        activity.finish();
    }

    public static final void dismissAndFinish(WarningActivity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }


}
