package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;

/** View binding of layout/activity_url_intercept.xml (UrlInterceptActivity). */
public final class ActivityUrlInterceptBinding {
    private final LinearLayout rootView;
    public final ViewWithSwitcher interceptSwitch;
    public final TextView syncFailTip;
    public final TextView manageEntry;
    public final View manageDivider;
    public final LinearLayout historyLayout;
    public final TextView historyTitle;
    public final TextView emptyView;
    public final RecyclerView historyList;
    public final UrlLoadingBinding loadingLayout;

    private ActivityUrlInterceptBinding(LinearLayout rootView) {
        this.rootView = rootView;
        interceptSwitch = rootView.findViewById(R.id.intercept_switch);
        syncFailTip = rootView.findViewById(R.id.sync_fail_tip);
        manageEntry = rootView.findViewById(R.id.manage_entry);
        manageDivider = rootView.findViewById(R.id.manage_divider);
        historyLayout = rootView.findViewById(R.id.history_layout);
        historyTitle = rootView.findViewById(R.id.history_title);
        emptyView = rootView.findViewById(R.id.empty_view);
        historyList = rootView.findViewById(R.id.history_list);
        loadingLayout = UrlLoadingBinding.bind(rootView.findViewById(R.id.loading_layout));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUrlInterceptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUrlInterceptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_url_intercept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUrlInterceptBinding bind(View view) {
        return new ActivityUrlInterceptBinding((LinearLayout) view);
    }
}
