package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/time_select_loading.xml (the saving indicator of the time picker). */
public final class TimeSelectLoadingBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView loadingText;

    private TimeSelectLoadingBinding(LinearLayout rootView, ProgressBar progressBar, TextView loadingText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimeSelectLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimeSelectLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_select_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimeSelectLoadingBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        TextView loadingText = rootView.findViewById(R.id.loading_text);
        return new TimeSelectLoadingBinding(rootView, progressBar, loadingText);
    }
}
