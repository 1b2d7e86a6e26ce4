package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_profiles.xml. */
public final class FragmentProfilesBinding {
    private final LinearLayout rootView;
    public final View headerLayout;
    public final TwoLineView myProfile;
    public final ImageView childPhoto;
    public final TextView childName;
    public final View childSettings;
    public final ImageView childCheckImg;
    public final View vipLayout;
    public final TextView vipDuration;
    public final View onlineMallLayout;
    public final View onlineMall;
    public final View familyCallCenterLayout;
    public final View familyCallCenter;
    public final View otaLayout;
    public final ViewWithArrowText ota;
    public final ViewWithArrowText otherSettings;
    public final View settingInstructionsLayout;
    public final View settingInstructions;
    public final View settingFeedbackLayout;
    public final View settingFeedback;
    public final View testLayout;
    public final TextView envName;

    private FragmentProfilesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        headerLayout = rootView.findViewById(R.id.header_layout);
        myProfile = rootView.findViewById(R.id.my_profile);
        childPhoto = rootView.findViewById(R.id.child_photo);
        childName = rootView.findViewById(R.id.child_name);
        childSettings = rootView.findViewById(R.id.child_settings);
        childCheckImg = rootView.findViewById(R.id.child_check_img);
        vipLayout = rootView.findViewById(R.id.vip_layout);
        vipDuration = rootView.findViewById(R.id.vip_duration);
        onlineMallLayout = rootView.findViewById(R.id.online_mall_layout);
        onlineMall = rootView.findViewById(R.id.online_mall);
        familyCallCenterLayout = rootView.findViewById(R.id.family_call_center_layout);
        familyCallCenter = rootView.findViewById(R.id.family_call_center);
        otaLayout = rootView.findViewById(R.id.ota_layout);
        ota = rootView.findViewById(R.id.ota);
        otherSettings = rootView.findViewById(R.id.other_settings);
        settingInstructionsLayout = rootView.findViewById(R.id.setting_instructions_layout);
        settingInstructions = rootView.findViewById(R.id.setting_instructions);
        settingFeedbackLayout = rootView.findViewById(R.id.setting_feedback_layout);
        settingFeedback = rootView.findViewById(R.id.setting_feedback);
        testLayout = rootView.findViewById(R.id.test_layout);
        envName = rootView.findViewById(R.id.env_name);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProfilesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfilesBinding bind(View view) {
        return new FragmentProfilesBinding((LinearLayout) view);
    }
}
