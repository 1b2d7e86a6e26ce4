package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrira.android.widget.QkCheckBox;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/two_line_view.xml (the list row of TwoLineView). */
public final class TwoLineViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout iconLayout;
    public final ImageView lineIcon;
    public final View tipDot;
    public final TextView tvTitle;
    public final TextView tvSummary;
    public final TextView tvLabel;
    public final TextView tvResult;
    public final LinearLayout widgetArea;
    public final QkCheckBox checkView;
    public final ImageView indicator;

    private TwoLineViewBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        iconLayout = rootView.findViewById(R.id.icon_layout);
        lineIcon = rootView.findViewById(R.id.line_icon);
        tipDot = rootView.findViewById(R.id.tip_dot);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvSummary = rootView.findViewById(R.id.tv_summary);
        tvLabel = rootView.findViewById(R.id.tv_label);
        tvResult = rootView.findViewById(R.id.tv_result);
        widgetArea = rootView.findViewById(R.id.widget_area);
        checkView = rootView.findViewById(R.id.check_view);
        indicator = rootView.findViewById(R.id.indicator);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TwoLineViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TwoLineViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.two_line_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TwoLineViewBinding bind(View view) {
        return new TwoLineViewBinding((ConstraintLayout) view);
    }
}
