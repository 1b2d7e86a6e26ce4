package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/forbidden_settings_include.xml (the saving state of the forbidden period switch). */
public final class ForbiddenSettingsIncludeBinding {
    private final LinearLayout rootView;
    public final ProgressBar layoutCountdown;
    public final TextView layoutTheDate;

    private ForbiddenSettingsIncludeBinding(LinearLayout rootView, ProgressBar layoutCountdown, TextView layoutTheDate) {
        this.rootView = rootView;
        this.layoutCountdown = layoutCountdown;
        this.layoutTheDate = layoutTheDate;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForbiddenSettingsIncludeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForbiddenSettingsIncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forbidden_settings_include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForbiddenSettingsIncludeBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ProgressBar layoutCountdown = rootView.findViewById(R.id.layout_countdown);
        TextView layoutTheDate = rootView.findViewById(R.id.layout_the_date);
        return new ForbiddenSettingsIncludeBinding(rootView, layoutCountdown, layoutTheDate);
    }
}
