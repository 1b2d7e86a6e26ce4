package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;
import com.dalrira.parent.lock.parent.guard.ui.view.SyncHeadNotifyView;
import com.dalrira.parent.lock.parent.guard.ui.view.SyncStateImageView;

/** View binding of layout/time_setting_comp.xml (the limits of one kind of time). */
public final class TimeSettingCompBinding {
    private final LinearLayout rootView;
    public final SyncHeadNotifyView headNotify;
    public final TextView effectiveHours;
    public final TextView effectiveMinutes;
    public final TwoLineView totalTime;
    public final TwoLineView schoolLimit;
    public final TwoLineView holidayLimit;
    public final TwoLineView forbiddenTime;
    public final TwoLineView schoolForbidden;
    public final TwoLineView holidayForbidden;
    public final LinearLayout tempTimeEntry;
    public final SyncStateImageView tempTimeState;
    public final TextView tempTimeHint;
    public final TextView videoManagerEntry;

    private TimeSettingCompBinding(LinearLayout rootView, SyncHeadNotifyView headNotify, TextView effectiveHours, TextView effectiveMinutes, TwoLineView totalTime, TwoLineView schoolLimit, TwoLineView holidayLimit, TwoLineView forbiddenTime, TwoLineView schoolForbidden, TwoLineView holidayForbidden, LinearLayout tempTimeEntry, SyncStateImageView tempTimeState, TextView tempTimeHint, TextView videoManagerEntry) {
        this.rootView = rootView;
        this.headNotify = headNotify;
        this.effectiveHours = effectiveHours;
        this.effectiveMinutes = effectiveMinutes;
        this.totalTime = totalTime;
        this.schoolLimit = schoolLimit;
        this.holidayLimit = holidayLimit;
        this.forbiddenTime = forbiddenTime;
        this.schoolForbidden = schoolForbidden;
        this.holidayForbidden = holidayForbidden;
        this.tempTimeEntry = tempTimeEntry;
        this.tempTimeState = tempTimeState;
        this.tempTimeHint = tempTimeHint;
        this.videoManagerEntry = videoManagerEntry;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimeSettingCompBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimeSettingCompBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_setting_comp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimeSettingCompBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        SyncHeadNotifyView headNotify = rootView.findViewById(R.id.head_notify);
        TextView effectiveHours = rootView.findViewById(R.id.effective_hours);
        TextView effectiveMinutes = rootView.findViewById(R.id.effective_minutes);
        TwoLineView totalTime = rootView.findViewById(R.id.total_time);
        TwoLineView schoolLimit = rootView.findViewById(R.id.school_limit);
        TwoLineView holidayLimit = rootView.findViewById(R.id.holiday_limit);
        TwoLineView forbiddenTime = rootView.findViewById(R.id.forbidden_time);
        TwoLineView schoolForbidden = rootView.findViewById(R.id.school_forbidden);
        TwoLineView holidayForbidden = rootView.findViewById(R.id.holiday_forbidden);
        LinearLayout tempTimeEntry = rootView.findViewById(R.id.temp_time_entry);
        SyncStateImageView tempTimeState = rootView.findViewById(R.id.temp_time_state);
        TextView tempTimeHint = rootView.findViewById(R.id.temp_time_hint);
        TextView videoManagerEntry = rootView.findViewById(R.id.video_manager_entry);
        return new TimeSettingCompBinding(rootView, headNotify, effectiveHours, effectiveMinutes, totalTime, schoolLimit, holidayLimit, forbiddenTime, schoolForbidden, holidayForbidden, tempTimeEntry, tempTimeState, tempTimeHint, videoManagerEntry);
    }
}
