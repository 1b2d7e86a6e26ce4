package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/ota_loading.xml (the checking row of the system update screen). */
public final class OtaLoadingBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView loadingText;

    private OtaLoadingBinding(LinearLayout rootView, ProgressBar progressBar, TextView loadingText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OtaLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OtaLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ota_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtaLoadingBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        TextView loadingText = rootView.findViewById(R.id.loading_text);
        return new OtaLoadingBinding(rootView, progressBar, loadingText);
    }
}
