package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.calendar.view.weiget.MonthCalendarView;

/** View binding of layout/activity_date_setting.xml (the rest-day calendar). */
public final class ActivityDateSettingBinding {
    private final FrameLayout rootView;
    public final Button prev;
    public final TextView monthTitle;
    public final Button next;
    public final MonthCalendarView calendar;
    public final Button cancel;
    public final Button save;
    public final DateSettingLoadingBinding loading;

    private ActivityDateSettingBinding(FrameLayout rootView, Button prev, TextView monthTitle, Button next, MonthCalendarView calendar, Button cancel, Button save, DateSettingLoadingBinding loading) {
        this.rootView = rootView;
        this.prev = prev;
        this.monthTitle = monthTitle;
        this.next = next;
        this.calendar = calendar;
        this.cancel = cancel;
        this.save = save;
        this.loading = loading;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDateSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDateSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_date_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDateSettingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        Button prev = rootView.findViewById(R.id.prev);
        TextView monthTitle = rootView.findViewById(R.id.month_title);
        Button next = rootView.findViewById(R.id.next);
        MonthCalendarView calendar = rootView.findViewById(R.id.calendar);
        Button cancel = rootView.findViewById(R.id.cancel);
        Button save = rootView.findViewById(R.id.save);
        DateSettingLoadingBinding loading = DateSettingLoadingBinding.bind(rootView.findViewById(R.id.loading));
        return new ActivityDateSettingBinding(rootView, prev, monthTitle, next, calendar, cancel, save, loading);
    }
}
