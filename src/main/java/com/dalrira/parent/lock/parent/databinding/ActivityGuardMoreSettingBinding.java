package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;

/** View binding of layout/activity_guard_more_setting.xml (GuardMoreSettingActivity). */
public final class ActivityGuardMoreSettingBinding {
    private final RelativeLayout rootView;
    public final LinearLayout headerView;
    public final ViewWithSwitcher switchView;
    public final TextView syncFailView;
    public final TextView descriptionText;
    public final GuardSettingTipBinding tipLayout;
    public final TwoLineView phoneNumberView;
    public final RecyclerView listDataView;
    public final GuardSettingLoadingBinding loadingLayout;

    private ActivityGuardMoreSettingBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        headerView = rootView.findViewById(R.id.header_view);
        switchView = rootView.findViewById(R.id.switch_view);
        syncFailView = rootView.findViewById(R.id.sync_fail_view);
        descriptionText = rootView.findViewById(R.id.description_text);
        tipLayout = GuardSettingTipBinding.bind(rootView.findViewById(R.id.tip_layout));
        phoneNumberView = rootView.findViewById(R.id.phone_number_view);
        listDataView = rootView.findViewById(R.id.list_data_view);
        loadingLayout = GuardSettingLoadingBinding.bind(rootView.findViewById(R.id.loading_layout));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityGuardMoreSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGuardMoreSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guard_more_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGuardMoreSettingBinding bind(View view) {
        return new ActivityGuardMoreSettingBinding((RelativeLayout) view);
    }
}
