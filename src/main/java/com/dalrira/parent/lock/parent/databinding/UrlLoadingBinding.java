package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/url_loading.xml (the loading block of the web address screens). */
public final class UrlLoadingBinding {
    private final LinearLayout rootView;
    public final ProgressBar loadingProgress;
    public final TextView loadingText;

    private UrlLoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        loadingText = rootView.findViewById(R.id.loading_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UrlLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UrlLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.url_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UrlLoadingBinding bind(View view) {
        return new UrlLoadingBinding((LinearLayout) view);
    }
}
