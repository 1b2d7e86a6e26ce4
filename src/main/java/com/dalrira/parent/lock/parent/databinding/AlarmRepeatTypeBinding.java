package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.alarm.ui.view.DateTimePicker;

/** View binding of layout/alarm_repeat_type.xml (the repeat page: repeat kinds, week days, date). */
public final class AlarmRepeatTypeBinding {
    private final LinearLayout rootView;
    public final LinearLayout alarmRepeatTypePanel;
    public final LinearLayout alarmRepeatTypeOnceButton;
    public final View alarmRepeatTypeOnceMark;
    public final LinearLayout alarmRepeatTypeEverydayButton;
    public final View alarmRepeatTypeEverydayMark;
    public final LinearLayout alarmRepeatTypeLegalWorkingDayButton;
    public final View alarmRepeatTypeLegalWorkingDayMark;
    public final LinearLayout alarmRepeatTypeWeekdayButton;
    public final View alarmRepeatTypeWeekdayMark;
    public final LinearLayout alarmRepeatTypeWeekendButton;
    public final View alarmRepeatTypeWeekendMark;
    public final LinearLayout alarmRepeatTypeCustomButton;
    public final View alarmRepeatTypeCustomMark;
    public final Button alarmBtnMonday;
    public final Button alarmBtnTuesday;
    public final Button alarmBtnWednesday;
    public final Button alarmBtnThursday;
    public final Button alarmBtnFriday;
    public final Button alarmBtnSaturday;
    public final Button alarmBtnSunday;
    public final TextView alarmDateText;
    public final DateTimePicker alarmDateTimePickerView;

    private AlarmRepeatTypeBinding(LinearLayout rootView, LinearLayout alarmRepeatTypePanel, LinearLayout alarmRepeatTypeOnceButton, View alarmRepeatTypeOnceMark, LinearLayout alarmRepeatTypeEverydayButton, View alarmRepeatTypeEverydayMark, LinearLayout alarmRepeatTypeLegalWorkingDayButton, View alarmRepeatTypeLegalWorkingDayMark, LinearLayout alarmRepeatTypeWeekdayButton, View alarmRepeatTypeWeekdayMark, LinearLayout alarmRepeatTypeWeekendButton, View alarmRepeatTypeWeekendMark, LinearLayout alarmRepeatTypeCustomButton, View alarmRepeatTypeCustomMark, Button alarmBtnMonday, Button alarmBtnTuesday, Button alarmBtnWednesday, Button alarmBtnThursday, Button alarmBtnFriday, Button alarmBtnSaturday, Button alarmBtnSunday, TextView alarmDateText, DateTimePicker alarmDateTimePickerView) {
        this.rootView = rootView;
        this.alarmRepeatTypePanel = alarmRepeatTypePanel;
        this.alarmRepeatTypeOnceButton = alarmRepeatTypeOnceButton;
        this.alarmRepeatTypeOnceMark = alarmRepeatTypeOnceMark;
        this.alarmRepeatTypeEverydayButton = alarmRepeatTypeEverydayButton;
        this.alarmRepeatTypeEverydayMark = alarmRepeatTypeEverydayMark;
        this.alarmRepeatTypeLegalWorkingDayButton = alarmRepeatTypeLegalWorkingDayButton;
        this.alarmRepeatTypeLegalWorkingDayMark = alarmRepeatTypeLegalWorkingDayMark;
        this.alarmRepeatTypeWeekdayButton = alarmRepeatTypeWeekdayButton;
        this.alarmRepeatTypeWeekdayMark = alarmRepeatTypeWeekdayMark;
        this.alarmRepeatTypeWeekendButton = alarmRepeatTypeWeekendButton;
        this.alarmRepeatTypeWeekendMark = alarmRepeatTypeWeekendMark;
        this.alarmRepeatTypeCustomButton = alarmRepeatTypeCustomButton;
        this.alarmRepeatTypeCustomMark = alarmRepeatTypeCustomMark;
        this.alarmBtnMonday = alarmBtnMonday;
        this.alarmBtnTuesday = alarmBtnTuesday;
        this.alarmBtnWednesday = alarmBtnWednesday;
        this.alarmBtnThursday = alarmBtnThursday;
        this.alarmBtnFriday = alarmBtnFriday;
        this.alarmBtnSaturday = alarmBtnSaturday;
        this.alarmBtnSunday = alarmBtnSunday;
        this.alarmDateText = alarmDateText;
        this.alarmDateTimePickerView = alarmDateTimePickerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmRepeatTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmRepeatTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alarm_repeat_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmRepeatTypeBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout alarmRepeatTypePanel = rootView.findViewById(R.id.alarm_repeat_type_panel);
        LinearLayout alarmRepeatTypeOnceButton = rootView.findViewById(R.id.alarm_repeat_type_once_button);
        View alarmRepeatTypeOnceMark = rootView.findViewById(R.id.alarm_repeat_type_once_mark);
        LinearLayout alarmRepeatTypeEverydayButton = rootView.findViewById(R.id.alarm_repeat_type_everyday_button);
        View alarmRepeatTypeEverydayMark = rootView.findViewById(R.id.alarm_repeat_type_everyday_mark);
        LinearLayout alarmRepeatTypeLegalWorkingDayButton = rootView.findViewById(R.id.alarm_repeat_type_legal_working_day_button);
        View alarmRepeatTypeLegalWorkingDayMark = rootView.findViewById(R.id.alarm_repeat_type_legal_working_day_mark);
        LinearLayout alarmRepeatTypeWeekdayButton = rootView.findViewById(R.id.alarm_repeat_type_weekday_button);
        View alarmRepeatTypeWeekdayMark = rootView.findViewById(R.id.alarm_repeat_type_weekday_mark);
        LinearLayout alarmRepeatTypeWeekendButton = rootView.findViewById(R.id.alarm_repeat_type_weekend_button);
        View alarmRepeatTypeWeekendMark = rootView.findViewById(R.id.alarm_repeat_type_weekend_mark);
        LinearLayout alarmRepeatTypeCustomButton = rootView.findViewById(R.id.alarm_repeat_type_custom_button);
        View alarmRepeatTypeCustomMark = rootView.findViewById(R.id.alarm_repeat_type_custom_mark);
        Button alarmBtnMonday = rootView.findViewById(R.id.alarm_btn_monday);
        Button alarmBtnTuesday = rootView.findViewById(R.id.alarm_btn_tuesday);
        Button alarmBtnWednesday = rootView.findViewById(R.id.alarm_btn_wednesday);
        Button alarmBtnThursday = rootView.findViewById(R.id.alarm_btn_thursday);
        Button alarmBtnFriday = rootView.findViewById(R.id.alarm_btn_friday);
        Button alarmBtnSaturday = rootView.findViewById(R.id.alarm_btn_saturday);
        Button alarmBtnSunday = rootView.findViewById(R.id.alarm_btn_sunday);
        TextView alarmDateText = rootView.findViewById(R.id.alarm_date_text);
        DateTimePicker alarmDateTimePickerView = rootView.findViewById(R.id.alarm_date_time_picker_view);
        return new AlarmRepeatTypeBinding(rootView, alarmRepeatTypePanel, alarmRepeatTypeOnceButton, alarmRepeatTypeOnceMark, alarmRepeatTypeEverydayButton, alarmRepeatTypeEverydayMark, alarmRepeatTypeLegalWorkingDayButton, alarmRepeatTypeLegalWorkingDayMark, alarmRepeatTypeWeekdayButton, alarmRepeatTypeWeekdayMark, alarmRepeatTypeWeekendButton, alarmRepeatTypeWeekendMark, alarmRepeatTypeCustomButton, alarmRepeatTypeCustomMark, alarmBtnMonday, alarmBtnTuesday, alarmBtnWednesday, alarmBtnThursday, alarmBtnFriday, alarmBtnSaturday, alarmBtnSunday, alarmDateText, alarmDateTimePickerView);
    }
}
