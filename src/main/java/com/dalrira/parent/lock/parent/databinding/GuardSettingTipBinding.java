package com.dalrira.parent.lock.parent.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/guard_setting_tip.xml (the tip under a guard setting's description). */
public final class GuardSettingTipBinding {
    private final FrameLayout rootView;
    public final TextView tipView;

    private GuardSettingTipBinding(FrameLayout rootView, TextView tipView) {
        this.rootView = rootView;
        this.tipView = tipView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static GuardSettingTipBinding bind(View view) {
        return new GuardSettingTipBinding((FrameLayout) view, view.findViewById(R.id.tip_view));
    }
}
