package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_alarm_clock.xml (the alarm list of the current child). */
public final class FragmentAlarmClockBinding {
    private final RelativeLayout rootView;
    public final TextView syncNotice;
    public final ImageView childAvatar;
    public final RecyclerView alarmList;
    public final TextView emptyView;
    public final TextView addAlarm;
    public final TextView deleteAlarms;

    private FragmentAlarmClockBinding(RelativeLayout rootView, TextView syncNotice, ImageView childAvatar, RecyclerView alarmList, TextView emptyView, TextView addAlarm, TextView deleteAlarms) {
        this.rootView = rootView;
        this.syncNotice = syncNotice;
        this.childAvatar = childAvatar;
        this.alarmList = alarmList;
        this.emptyView = emptyView;
        this.addAlarm = addAlarm;
        this.deleteAlarms = deleteAlarms;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentAlarmClockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAlarmClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alarm_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlarmClockBinding bind(View view) {
        RelativeLayout rootView = (RelativeLayout) view;
        TextView syncNotice = rootView.findViewById(R.id.sync_notice);
        ImageView childAvatar = rootView.findViewById(R.id.child_avatar);
        RecyclerView alarmList = rootView.findViewById(R.id.alarm_list);
        TextView emptyView = rootView.findViewById(R.id.empty_view);
        TextView addAlarm = rootView.findViewById(R.id.add_alarm);
        TextView deleteAlarms = rootView.findViewById(R.id.delete_alarms);
        return new FragmentAlarmClockBinding(rootView, syncNotice, childAvatar, alarmList, emptyView, addAlarm, deleteAlarms);
    }
}
