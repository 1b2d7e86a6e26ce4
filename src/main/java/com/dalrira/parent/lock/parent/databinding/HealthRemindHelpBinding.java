package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/health_remind_help.xml (the help entry of the health remind detail). */
public final class HealthRemindHelpBinding {
    private final LinearLayout rootView;
    public final TextView helpButton;

    private HealthRemindHelpBinding(View view) {
        rootView = (LinearLayout) view;
        helpButton = view.findViewById(R.id.help_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HealthRemindHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HealthRemindHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.health_remind_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HealthRemindHelpBinding bind(View view) {
        return new HealthRemindHelpBinding(view);
    }
}
