package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;
import com.dalrira.parent.lock.parent.guard.ui.view.MultiForbiddenTimeView;

/** View binding of layout/fragment_forbidden_time_list.xml (the forbidden periods of one setting). */
public final class FragmentForbiddenTimeListBinding {
    private final FrameLayout rootView;
    public final TextView tvError;
    public final ViewWithSwitcher swWeb;
    public final ForbiddenSettingsIncludeBinding includeSettings;
    public final MultiForbiddenTimeView dateSelect;
    public final RecyclerView rvList;
    public final Button fabAdd;

    private FragmentForbiddenTimeListBinding(FrameLayout rootView, TextView tvError, ViewWithSwitcher swWeb, ForbiddenSettingsIncludeBinding includeSettings, MultiForbiddenTimeView dateSelect, RecyclerView rvList, Button fabAdd) {
        this.rootView = rootView;
        this.tvError = tvError;
        this.swWeb = swWeb;
        this.includeSettings = includeSettings;
        this.dateSelect = dateSelect;
        this.rvList = rvList;
        this.fabAdd = fabAdd;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentForbiddenTimeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentForbiddenTimeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_forbidden_time_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentForbiddenTimeListBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        TextView tvError = rootView.findViewById(R.id.tv_error);
        ViewWithSwitcher swWeb = rootView.findViewById(R.id.sw_web);
        ForbiddenSettingsIncludeBinding includeSettings = ForbiddenSettingsIncludeBinding.bind(rootView.findViewById(R.id.include_settings));
        MultiForbiddenTimeView dateSelect = rootView.findViewById(R.id.date_select);
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        Button fabAdd = rootView.findViewById(R.id.fab_add);
        return new FragmentForbiddenTimeListBinding(rootView, tvError, swWeb, includeSettings, dateSelect, rvList, fabAdd);
    }
}
