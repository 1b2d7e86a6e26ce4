package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_usage_detail.xml (the usage detail screen). */
public final class ActivityUsageDetailBinding {
    private final FrameLayout rootView;
    public final ListView detailList;

    private ActivityUsageDetailBinding(FrameLayout rootView, ListView detailList) {
        this.rootView = rootView;
        this.detailList = detailList;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityUsageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUsageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_usage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUsageDetailBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ListView detailList = rootView.findViewById(R.id.detail_list);
        return new ActivityUsageDetailBinding(rootView, detailList);
    }
}
