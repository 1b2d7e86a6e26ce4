package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.alarm.ui.view.TimePicker;

/** View binding of layout/alarm_add_alarm.xml (the add-alarm page: time, label, repeat and remind type). */
public final class AlarmAddAlarmBinding {
    private final LinearLayout rootView;
    public final TimePicker timePicker;
    public final EditText labelEdit;
    public final TextView lengthHint;
    public final LinearLayout alarmSettingsRepeatContainer;
    public final TextView repeatText;
    public final LinearLayout alarmSettingsRemindTypeContainer;
    public final TextView ringTypeText;
    public final TextView btnCancel;
    public final TextView btnConfirm;

    private AlarmAddAlarmBinding(LinearLayout rootView, TimePicker timePicker, EditText labelEdit, TextView lengthHint, LinearLayout alarmSettingsRepeatContainer, TextView repeatText, LinearLayout alarmSettingsRemindTypeContainer, TextView ringTypeText, TextView btnCancel, TextView btnConfirm) {
        this.rootView = rootView;
        this.timePicker = timePicker;
        this.labelEdit = labelEdit;
        this.lengthHint = lengthHint;
        this.alarmSettingsRepeatContainer = alarmSettingsRepeatContainer;
        this.repeatText = repeatText;
        this.alarmSettingsRemindTypeContainer = alarmSettingsRemindTypeContainer;
        this.ringTypeText = ringTypeText;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmAddAlarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmAddAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alarm_add_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmAddAlarmBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TimePicker timePicker = rootView.findViewById(R.id.time_picker);
        EditText labelEdit = rootView.findViewById(R.id.label_edit);
        TextView lengthHint = rootView.findViewById(R.id.length_hint);
        LinearLayout alarmSettingsRepeatContainer = rootView.findViewById(R.id.alarm_settings_repeat_container);
        TextView repeatText = rootView.findViewById(R.id.repeat_text);
        LinearLayout alarmSettingsRemindTypeContainer = rootView.findViewById(R.id.alarm_settings_remind_type_container);
        TextView ringTypeText = rootView.findViewById(R.id.ring_type_text);
        TextView btnCancel = rootView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
        return new AlarmAddAlarmBinding(rootView, timePicker, labelEdit, lengthHint, alarmSettingsRepeatContainer, repeatText, alarmSettingsRemindTypeContainer, ringTypeText, btnCancel, btnConfirm);
    }
}
