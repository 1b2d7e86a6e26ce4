package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_alarm_info.xml (an alarm's info page). */
public final class FragmentAlarmInfoBinding {
    private final FrameLayout rootView;
    public final ImageView infoBackground;
    public final ImageView parentAvatar;
    public final LinearLayout parentIdentity;
    public final TextView remindFrom;
    public final TextView alarmTime;
    public final TextView alarmDays;
    public final TextView alarmLabel;
    public final TextView alarmDescription;

    private FragmentAlarmInfoBinding(FrameLayout rootView, ImageView infoBackground, ImageView parentAvatar, LinearLayout parentIdentity, TextView remindFrom, TextView alarmTime, TextView alarmDays, TextView alarmLabel, TextView alarmDescription) {
        this.rootView = rootView;
        this.infoBackground = infoBackground;
        this.parentAvatar = parentAvatar;
        this.parentIdentity = parentIdentity;
        this.remindFrom = remindFrom;
        this.alarmTime = alarmTime;
        this.alarmDays = alarmDays;
        this.alarmLabel = alarmLabel;
        this.alarmDescription = alarmDescription;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAlarmInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlarmInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alarm_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlarmInfoBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ImageView infoBackground = rootView.findViewById(R.id.info_background);
        ImageView parentAvatar = rootView.findViewById(R.id.parent_avatar);
        LinearLayout parentIdentity = rootView.findViewById(R.id.parent_identity);
        TextView remindFrom = rootView.findViewById(R.id.remind_from);
        TextView alarmTime = rootView.findViewById(R.id.alarm_time);
        TextView alarmDays = rootView.findViewById(R.id.alarm_days);
        TextView alarmLabel = rootView.findViewById(R.id.alarm_label);
        TextView alarmDescription = rootView.findViewById(R.id.alarm_description);
        return new FragmentAlarmInfoBinding(rootView, infoBackground, parentAvatar, parentIdentity, remindFrom, alarmTime, alarmDays, alarmLabel, alarmDescription);
    }
}
