package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.guard.ui.view.MultiForbiddenTimeView;

/** View binding of layout/time_setting_section.xml (one kind of time on a time setting tab). */
public final class TimeSettingSectionBinding {
    private final LinearLayout rootView;
    public final TextView switchSummary;
    public final LinearLayout usedTimeLayout;
    public final TextView usedHours;
    public final TextView usedMinutes;
    public final LinearLayout durationEntry;
    public final TextView timeSliderDuration;
    public final LinearLayout forbiddenListEntry;
    public final TextView summaryTermTitle;
    public final TextView forbiddenSummary;
    public final MultiForbiddenTimeView forbiddenTimeView;
    public final TextView tempSelectEntry;

    private TimeSettingSectionBinding(LinearLayout rootView, TextView switchSummary, LinearLayout usedTimeLayout, TextView usedHours, TextView usedMinutes, LinearLayout durationEntry, TextView timeSliderDuration, LinearLayout forbiddenListEntry, TextView summaryTermTitle, TextView forbiddenSummary, MultiForbiddenTimeView forbiddenTimeView, TextView tempSelectEntry) {
        this.rootView = rootView;
        this.switchSummary = switchSummary;
        this.usedTimeLayout = usedTimeLayout;
        this.usedHours = usedHours;
        this.usedMinutes = usedMinutes;
        this.durationEntry = durationEntry;
        this.timeSliderDuration = timeSliderDuration;
        this.forbiddenListEntry = forbiddenListEntry;
        this.summaryTermTitle = summaryTermTitle;
        this.forbiddenSummary = forbiddenSummary;
        this.forbiddenTimeView = forbiddenTimeView;
        this.tempSelectEntry = tempSelectEntry;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimeSettingSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimeSettingSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_setting_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimeSettingSectionBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView switchSummary = rootView.findViewById(R.id.switch_summary);
        LinearLayout usedTimeLayout = rootView.findViewById(R.id.used_time_layout);
        TextView usedHours = rootView.findViewById(R.id.used_hours);
        TextView usedMinutes = rootView.findViewById(R.id.used_minutes);
        LinearLayout durationEntry = rootView.findViewById(R.id.duration_entry);
        TextView timeSliderDuration = rootView.findViewById(R.id.time_slider_duration);
        LinearLayout forbiddenListEntry = rootView.findViewById(R.id.forbidden_list_entry);
        TextView summaryTermTitle = rootView.findViewById(R.id.summary_term_title);
        TextView forbiddenSummary = rootView.findViewById(R.id.forbidden_summary);
        MultiForbiddenTimeView forbiddenTimeView = rootView.findViewById(R.id.forbidden_time_view);
        TextView tempSelectEntry = rootView.findViewById(R.id.temp_select_entry);
        return new TimeSettingSectionBinding(rootView, switchSummary, usedTimeLayout, usedHours, usedMinutes, durationEntry, timeSliderDuration, forbiddenListEntry, summaryTermTitle, forbiddenSummary, forbiddenTimeView, tempSelectEntry);
    }
}
