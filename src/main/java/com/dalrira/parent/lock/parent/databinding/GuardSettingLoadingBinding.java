package com.dalrira.parent.lock.parent.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/guard_setting_loading.xml (the loading overlay of the guard setting screens). */
public final class GuardSettingLoadingBinding {
    private final FrameLayout rootView;
    public final FrameLayout loadingView;
    public final TextView loadingText;

    private GuardSettingLoadingBinding(FrameLayout rootView, FrameLayout loadingView, TextView loadingText) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.loadingText = loadingText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GuardSettingLoadingBinding bind(View view) {
        return new GuardSettingLoadingBinding((FrameLayout) view, view.findViewById(R.id.loading_view),
                view.findViewById(R.id.loading_text));
    }
}
