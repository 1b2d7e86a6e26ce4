package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_remind_detail.xml. */
public final class ActivityRemindDetailBinding {
    private final LinearLayout rootView;
    public final Button btnDone;
    public final GridView gridImages;
    public final TextView tvDeadlineLabel;
    public final TextView tvDetail;
    public final TextView tvEndTime;
    public final TextView tvStartLabel;
    public final TextView tvStartTime;
    public final TextView tvStatus;
    public final TextView tvTitle;

    private ActivityRemindDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnDone = rootView.findViewById(R.id.btn_done);
        gridImages = rootView.findViewById(R.id.grid_images);
        tvDeadlineLabel = rootView.findViewById(R.id.tv_deadline_label);
        tvDetail = rootView.findViewById(R.id.tv_detail);
        tvEndTime = rootView.findViewById(R.id.tv_end_time);
        tvStartLabel = rootView.findViewById(R.id.tv_start_label);
        tvStartTime = rootView.findViewById(R.id.tv_start_time);
        tvStatus = rootView.findViewById(R.id.tv_status);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRemindDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRemindDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remind_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRemindDetailBinding bind(View rootView) {
        return new ActivityRemindDetailBinding((LinearLayout) rootView);
    }
}
