package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_alarm_remind_type.xml (the remind type page). */
public final class FragmentAlarmRemindTypeBinding {
    private final LinearLayout rootView;
    public final LinearLayout followStudentOption;
    public final ImageView followStudentCheck;
    public final LinearLayout muteOption;
    public final ImageView muteCheck;
    public final LinearLayout ringOption;
    public final ImageView ringCheck;

    private FragmentAlarmRemindTypeBinding(LinearLayout rootView, LinearLayout followStudentOption, ImageView followStudentCheck, LinearLayout muteOption, ImageView muteCheck, LinearLayout ringOption, ImageView ringCheck) {
        this.rootView = rootView;
        this.followStudentOption = followStudentOption;
        this.followStudentCheck = followStudentCheck;
        this.muteOption = muteOption;
        this.muteCheck = muteCheck;
        this.ringOption = ringOption;
        this.ringCheck = ringCheck;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAlarmRemindTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlarmRemindTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alarm_remind_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlarmRemindTypeBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout followStudentOption = rootView.findViewById(R.id.follow_student_option);
        ImageView followStudentCheck = rootView.findViewById(R.id.follow_student_check);
        LinearLayout muteOption = rootView.findViewById(R.id.mute_option);
        ImageView muteCheck = rootView.findViewById(R.id.mute_check);
        LinearLayout ringOption = rootView.findViewById(R.id.ring_option);
        ImageView ringCheck = rootView.findViewById(R.id.ring_check);
        return new FragmentAlarmRemindTypeBinding(rootView, followStudentOption, followStudentCheck, muteOption, muteCheck, ringOption, ringCheck);
    }
}
