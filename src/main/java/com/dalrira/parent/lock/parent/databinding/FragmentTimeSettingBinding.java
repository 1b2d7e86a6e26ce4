package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_time_setting.xml (a time setting tab). */
public final class FragmentTimeSettingBinding {
    private final ScrollView rootView;
    public final TimeSettingSectionBinding sectionTotal;
    public final TimeSettingSectionBinding sectionPlay;
    public final TimeSettingSectionBinding sectionWeixin;

    private FragmentTimeSettingBinding(ScrollView rootView, TimeSettingSectionBinding sectionTotal, TimeSettingSectionBinding sectionPlay, TimeSettingSectionBinding sectionWeixin) {
        this.rootView = rootView;
        this.sectionTotal = sectionTotal;
        this.sectionPlay = sectionPlay;
        this.sectionWeixin = sectionWeixin;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTimeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTimeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTimeSettingBinding bind(View view) {
        ScrollView rootView = (ScrollView) view;
        TimeSettingSectionBinding sectionTotal = TimeSettingSectionBinding.bind(rootView.findViewById(R.id.section_total));
        TimeSettingSectionBinding sectionPlay = TimeSettingSectionBinding.bind(rootView.findViewById(R.id.section_play));
        TimeSettingSectionBinding sectionWeixin = TimeSettingSectionBinding.bind(rootView.findViewById(R.id.section_weixin));
        return new FragmentTimeSettingBinding(rootView, sectionTotal, sectionPlay, sectionWeixin);
    }
}
