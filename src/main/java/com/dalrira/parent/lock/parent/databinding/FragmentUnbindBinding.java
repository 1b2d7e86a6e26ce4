package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_unbind.xml (the unbind-device page). */
public final class FragmentUnbindBinding {
    private final LinearLayout rootView;
    public final TextView tipText;
    public final LinearLayout cleanAppsLayout;
    public final CheckBox cleanAppsCheckBox;
    public final TextView cleanAppsDetail;
    public final Button unbindButton;

    private FragmentUnbindBinding(LinearLayout rootView, TextView tipText, LinearLayout cleanAppsLayout, CheckBox cleanAppsCheckBox, TextView cleanAppsDetail, Button unbindButton) {
        this.rootView = rootView;
        this.tipText = tipText;
        this.cleanAppsLayout = cleanAppsLayout;
        this.cleanAppsCheckBox = cleanAppsCheckBox;
        this.cleanAppsDetail = cleanAppsDetail;
        this.unbindButton = unbindButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentUnbindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnbindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnbindBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView tipText = rootView.findViewById(R.id.tip_text);
        LinearLayout cleanAppsLayout = rootView.findViewById(R.id.clean_apps_layout);
        CheckBox cleanAppsCheckBox = rootView.findViewById(R.id.clean_apps_check_box);
        TextView cleanAppsDetail = rootView.findViewById(R.id.clean_apps_detail);
        Button unbindButton = rootView.findViewById(R.id.unbind_button);
        return new FragmentUnbindBinding(rootView, tipText, cleanAppsLayout, cleanAppsCheckBox, cleanAppsDetail, unbindButton);
    }
}
