/*
 * Lets the user pick how an alarm repeats (once on a chosen date, every day, a set of weekdays or
 * weekend days, or custom days of the week) and writes the choice into the alarm held by a shared
 * activity-scoped view model. The view is built in onCreateView, which seeds the day-button tags,
 * date fields and picker from the current alarm and then observes it. Each click or picker change
 * edits the AlarmExt in place and republishes it with setValue, and the observer redraws the date
 * text, check marks and day buttons through refreshAlarmView. Day selections live as "0"/"1" tags
 * on the seven day buttons, which getWeekBits packs into a bit mask. onDestroyView turns a custom
 * alarm with no day chosen back into a one-time alarm for today.
 */
package com.dalrira.parent.lock.parent.alarm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm;
import com.dalrira.parent.lock.parent.alarm.model.AlarmExt;
import com.dalrira.parent.lock.parent.alarm.ui.view.DateTimePicker;
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmDate;
import com.dalrira.parent.lock.parent.alarm.viewmodel.AlarmViewModel;
import com.dalrira.parent.lock.parent.databinding.AlarmRepeatTypeBinding;
import com.dalrira.parent.lock.parent.util.DisplayUtils;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both listeners point at this fragment: every button and the date text route to onClick, and the
 * date-time picker routes to onDateTimeChanged.
 */
public final class AlarmRepeatTypeFragment extends Fragment implements View.OnClickListener, DateTimePicker.OnDateTimeChangedListener {

    /**
     * Text color for a chosen day button; read in onCreate and unboxed in updateWeekButtonStyle,
     * so onCreate must run before any redraw.
     */
    public Integer selectedTextColor;

    /**
     * Text color for unchosen or disabled day buttons, set in onCreate like selectedTextColor.
     */
    public Integer disabledTextColor;

    /**
     * The view model's alarm LiveData; every edit in this fragment changes its current AlarmExt in
     * place and then calls setValue so the observer redraws.
     */
    public MutableLiveData<AlarmExt> alarm;

    /**
     * The view model's date LiveData, kept in step with the alarm's year, month and day.
     */
    public MutableLiveData<AlarmDate> alarmDate;

    public AlarmViewModel alarmViewModel;

    public AlarmRepeatTypeBinding binding;

    /**
     * Seven day buttons, Monday at index 0 through Sunday at index 6; index i matches bit i of the
     * days-of-week mask in applyDaysOfWeek and getWeekBits.
     */
    public Button[] weekButtons;

    /**
     * Six check marks whose index equals the repeat type they stand for: 0 once, 1 every day, 2
     * legal working day, 3 weekday, 4 weekend, 5 custom.
     */
    public View[] checkedMarks;

    /**
     * True until the first one-time selection made while the picker is visible; that first time
     * setRepeatType copies the date text view rather than asking the picker.
     */
    public boolean initialDateTextPending = true;

    /**
     * Start padding in pixels for the date text when it shows a real date; 4dp, converted in
     * onCreate.
     */
    public int smallPadding;

    /**
     * Start padding in pixels for the date text when it shows the "today" string; 60dp, converted
     * in onCreate.
     */
    public int largePadding;

    /**
     * Last date from the alarm or the picker; with pickedMonth and pickedDay it positions the
     * picker in onCreateView, and it stays 0 when the alarm has no value on first creation.
     */
    public int pickedYear;

    public int pickedMonth;

    public int pickedDay;

    /**
     * Called by the LiveData observer on each alarm change; a static bridge so the anonymous
     * observer only needs the fragment instance.
     */
    public static final void onAlarmChanged(final AlarmRepeatTypeFragment fragment, final AlarmExt ext) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.refreshAlarmView(ext);
    }

    /**
     * Resolves colors and paddings once, before the view exists, because updateWeekButtonStyle and
     * updateDateTextPadding read these fields on every redraw.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        selectedTextColor =  getResources().getColor(R.color.alarm_setalarm_button_text_select, null);
        getResources().getColor(R.color.alarm_setalarm_button_text_unselect, null);
        disabledTextColor = getResources().getColor(R.color.alarm_setalarm_button_text_disable, null);
        // DisplayUtils converts density-independent units to pixels for this screen, so the two
        // paddings differ by device density.
        smallPadding = DisplayUtils.dpToPx(getContext(), 4f);
        largePadding = DisplayUtils.dpToPx(getContext(), 60f);
    }

    /**
     * Builds the view, wires listeners, seeds day tags and the date from the current alarm,
     * positions the picker, draws once and then starts observing the alarm; the order matters
     * because refreshAlarmView and setRepeatType read weekButtons, checkedMarks and alarm set up
     * here.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The binding is inflated without attaching to the container; the fragment manager adds
        // the returned root view.
        final AlarmRepeatTypeBinding inflate = AlarmRepeatTypeBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The date text and all six repeat-type buttons share one listener; onClick tells them
        // apart by comparing the clicked view to each binding field.
        inflate.alarmRepeatTypeOnceButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.alarmDateText.setOnClickListener(this);
        AlarmRepeatTypeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.alarmRepeatTypeEverydayButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.alarmRepeatTypeLegalWorkingDayButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.alarmRepeatTypeWeekdayButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.alarmRepeatTypeWeekendButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding6.alarmRepeatTypeCustomButton.setOnClickListener(this);
        AlarmRepeatTypeBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding7.alarmBtnMonday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding8.alarmBtnTuesday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding9.alarmBtnWednesday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding10.alarmBtnThursday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding11.alarmBtnFriday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding12.alarmBtnSaturday.setOnClickListener(this);
        AlarmRepeatTypeBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding13.alarmBtnSunday.setOnClickListener(this);
        // Array order here fixes the bit order: Monday becomes bit 0 (value 1) and Sunday bit 6
        // (value 64).
        final Button[] weekButtons = new Button[7];
        final AlarmRepeatTypeBinding binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnMonday = binding14.alarmBtnMonday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnMonday, "binding.alarmBtnMonday");
        weekButtons[0] = alarmBtnMonday;
        final AlarmRepeatTypeBinding binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnTuesday = binding15.alarmBtnTuesday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnTuesday, "binding.alarmBtnTuesday");
        weekButtons[1] = alarmBtnTuesday;
        final AlarmRepeatTypeBinding binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnWednesday = binding16.alarmBtnWednesday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnWednesday, "binding.alarmBtnWednesday");
        weekButtons[2] = alarmBtnWednesday;
        final AlarmRepeatTypeBinding binding17 = this.binding;
        if (binding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnThursday = binding17.alarmBtnThursday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnThursday, "binding.alarmBtnThursday");
        weekButtons[3] = alarmBtnThursday;
        final AlarmRepeatTypeBinding binding18 = this.binding;
        if (binding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnFriday = binding18.alarmBtnFriday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnFriday, "binding.alarmBtnFriday");
        weekButtons[4] = alarmBtnFriday;
        final AlarmRepeatTypeBinding binding19 = this.binding;
        if (binding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnSaturday = binding19.alarmBtnSaturday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnSaturday, "binding.alarmBtnSaturday");
        weekButtons[5] = alarmBtnSaturday;
        final AlarmRepeatTypeBinding binding20 = this.binding;
        if (binding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final Button alarmBtnSunday = binding20.alarmBtnSunday;
        Intrinsics.checkNotNullExpressionValue(alarmBtnSunday, "binding.alarmBtnSunday");
        weekButtons[6] = alarmBtnSunday;
        this.weekButtons = weekButtons;
        // Filled in repeat-type order so showCheckedMark can find the one mark for a type;
        // refreshAlarmView passes the mark view directly rather than an index.
        final View[] checkedMarks = new View[6];
        final AlarmRepeatTypeBinding binding21 = this.binding;
        if (binding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeOnceMark = binding21.alarmRepeatTypeOnceMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeOnceMark, "binding.alarmRepeatTypeOnceMark");
        checkedMarks[0] = alarmRepeatTypeOnceMark;
        final AlarmRepeatTypeBinding binding22 = this.binding;
        if (binding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeEverydayMark = binding22.alarmRepeatTypeEverydayMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeEverydayMark, "binding.alarmRepeatTypeEverydayMark");
        checkedMarks[1] = alarmRepeatTypeEverydayMark;
        final AlarmRepeatTypeBinding binding23 = this.binding;
        if (binding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeLegalWorkingDayMark = binding23.alarmRepeatTypeLegalWorkingDayMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeLegalWorkingDayMark, "binding.alarmRepeatTypeLegalWorkingDayMark");
        checkedMarks[2] = alarmRepeatTypeLegalWorkingDayMark;
        final AlarmRepeatTypeBinding binding24 = this.binding;
        if (binding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeWeekdayMark = binding24.alarmRepeatTypeWeekdayMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeWeekdayMark, "binding.alarmRepeatTypeWeekdayMark");
        checkedMarks[3] = alarmRepeatTypeWeekdayMark;
        final AlarmRepeatTypeBinding binding25 = this.binding;
        if (binding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeWeekendMark = binding25.alarmRepeatTypeWeekendMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeWeekendMark, "binding.alarmRepeatTypeWeekendMark");
        checkedMarks[4] = alarmRepeatTypeWeekendMark;
        final AlarmRepeatTypeBinding binding26 = this.binding;
        if (binding26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final View alarmRepeatTypeCustomMark = binding26.alarmRepeatTypeCustomMark;
        Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeCustomMark, "binding.alarmRepeatTypeCustomMark");
        checkedMarks[5] = alarmRepeatTypeCustomMark;
        this.checkedMarks = checkedMarks;
        final AlarmViewModel.Companion companion = AlarmViewModel.companion;
        final FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        final FragmentActivity requireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        // The activity is passed as both arguments to the view model factory, so the alarm and
        // date LiveData are shared with whatever else in the same activity uses AlarmViewModel.
        final AlarmViewModel alarmViewModel = companion.create(requireActivity, requireActivity2);
        this.alarmViewModel = alarmViewModel;
        if (alarmViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
            throw null;
        }
        final MutableLiveData<AlarmExt> alarm = alarmViewModel.getAlarm();
        this.alarm = alarm;
        if (alarm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        final AlarmExt alarmExt = alarm.getValue();
        // For a custom alarm the stored mask is copied into the button tags, so days chosen
        // earlier show as selected; any other type starts with every day tag at "0".
        if (alarmExt != null) {
            if (alarmExt.getRepeatType() == 5) {
                final BaseAlarm.DaysOfWeek daysOfWeek = alarmExt.daysOfWeek;
                Intrinsics.checkNotNullExpressionValue(daysOfWeek, "it.daysOfWeek");
                this.applyDaysOfWeek(daysOfWeek);
            } else {
                // With reset true and no button, every one of the seven tags is set to "0".
                this.updateWeekButton(true, null);
            }
        }
        final AlarmViewModel viewModel = this.alarmViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
            throw null;
        }
        final MutableLiveData<AlarmDate> alarmDate = viewModel.getAlarmDate();
        this.alarmDate = alarmDate;
        if (alarmDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
            throw null;
        }
        // A fresh AlarmDate is built and always stored at the end, even when the alarm has no
        // value, in which case it keeps whatever defaults AlarmDate gives it.
        final AlarmDate alarmDate2 = new AlarmDate();
        final MutableLiveData<AlarmExt> alarm2 = this.alarm;
        if (alarm2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        final AlarmExt alarmExt2 = alarm2.getValue();
        if (alarmExt2 != null) {
            // A repeating alarm (type not 0) has its date reset to today with the "today" label,
            // so switching it to once later starts from today; a one-time alarm keeps its stored
            // date.
            if (alarmExt2.getRepeatType() != 0) {
                final Calendar instance = Calendar.getInstance();
                alarmExt2.setYear(instance.get(Calendar.YEAR));
                alarmExt2.setMonth(instance.get(Calendar.MONTH));
                alarmExt2.setDay(instance.get(Calendar.DAY_OF_MONTH));
                final String string = this.getString(R.string.alarm_today);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.alarm_today)");
                alarmExt2.setDateText(string);
                final MutableLiveData<AlarmExt> alarm3 = this.alarm;
                if (alarm3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarm");
                    throw null;
                }
                alarm3.setValue(alarmExt2);
            }
            alarmDate2.setYear(alarmExt2.getYear());
            alarmDate2.setMonth(alarmExt2.getMonth());
            alarmDate2.setDay(alarmExt2.getDay());
            // Only for repeating alarms is alarmDate set here as well; the unconditional setValue
            // further down stores the same object in both cases.
            if (alarmExt2.getRepeatType() != 0) {
                final MutableLiveData<AlarmDate> alarmDate3 = this.alarmDate;
                if (alarmDate3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
                    throw null;
                }
                alarmDate3.setValue(alarmDate2);
            }
            // Calendar months are zero-based, so pickedMonth is 0 for January; the picker receives
            // these values unchanged through setPickerDate.
            this.pickedYear = alarmExt2.getYear();
            this.pickedMonth = alarmExt2.getMonth();
            this.pickedDay = alarmExt2.getDay();
        }
        alarmDate.setValue(alarmDate2);
        // The picker is positioned before this fragment registers as its listener, so any change
        // it reports while being positioned never reaches onDateTimeChanged.
        this.setPickerDate(this.pickedYear, this.pickedMonth, this.pickedDay);
        final MutableLiveData<AlarmExt> alarm4 = this.alarm;
        if (alarm4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        // Draws once straight away; the observer added below delivers values only once the view
        // lifecycle is active.
        this.refreshAlarmView(alarm4.getValue());
        final AlarmRepeatTypeBinding binding27 = this.binding;
        if (binding27 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // From here on, every date the user scrolls to updates the date text, alarmDate and the
        // alarm through onDateTimeChanged.
        binding27.alarmDateTimePickerView.setOnDateTimeChangedListener(this);
        final MutableLiveData<AlarmExt> alarm5 = this.alarm;
        if (alarm5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        // Tied to the view lifecycle owner, so the observer stops when the view is destroyed and
        // is added again on each onCreateView.
        alarm5.observe(this.getViewLifecycleOwner(), new Observer<AlarmExt>() {
            @Override
            public void onChanged(final AlarmExt ext) {
                AlarmRepeatTypeFragment.onAlarmChanged(AlarmRepeatTypeFragment.this, ext);
            }
        });
        final AlarmRepeatTypeBinding binding28 = this.binding;
        if (binding28 != null) {
            return (View)binding28.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Copies the picked date into the picked fields, the existing AlarmDate and the existing
     * AlarmExt, publishing each; a null LiveData value is skipped rather than created.
     */
    @Override
    public void onDateTimeChanged(final DateTimePicker dateTimePicker, final int hour, final int minute, final int pickedYear, final int pickedMonth, final int pickedDay) {
        Intrinsics.checkNotNullParameter(dateTimePicker, "view");
        final String currentDateString = dateTimePicker.getCurrentDateString();
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The text is set here and again by the observer after the alarm is republished below,
        // which also recomputes the start padding.
        binding.alarmDateText.setText((CharSequence)currentDateString);
        this.pickedYear = pickedYear;
        this.pickedMonth = pickedMonth;
        this.pickedDay = pickedDay;
        final MutableLiveData<AlarmDate> alarmDate = this.alarmDate;
        if (alarmDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
            throw null;
        }
        // The held AlarmDate is changed in place and stored again; setValue with the same object
        // still notifies observers.
        final AlarmDate alarmDate2 = alarmDate.getValue();
        if (alarmDate2 != null) {
            alarmDate2.setYear(pickedYear);
            alarmDate2.setMonth(pickedMonth);
            alarmDate2.setDay(pickedDay);
            final MutableLiveData<AlarmDate> alarmDate3 = this.alarmDate;
            if (alarmDate3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
                throw null;
            }
            alarmDate3.setValue(alarmDate2);
        }
        final MutableLiveData<AlarmExt> alarm = this.alarm;
        if (alarm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        // The picked date string becomes both the date text and the repeat text, so a date picked
        // here shows as the repeat summary as well.
        final AlarmExt alarmExt = alarm.getValue();
        if (alarmExt != null) {
            alarmExt.setYear(pickedYear);
            alarmExt.setMonth(pickedMonth);
            alarmExt.setDay(pickedDay);
            Intrinsics.checkNotNullExpressionValue(currentDateString, "currentDateString");
            alarmExt.setRepeatText(currentDateString);
            alarmExt.setDateText(currentDateString);
            final MutableLiveData<AlarmExt> alarm2 = this.alarm;
            if (alarm2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alarm");
                throw null;
            }
            alarm2.setValue(alarmExt);
        }
    }

    /**
     * Runs before super.onDestroyView so the alarm and alarmDate are still corrected while the
     * LiveData objects are in reach.
     */
    @Override
    public void onDestroyView() {
        final MutableLiveData<AlarmExt> alarm = this.alarm;
        if (alarm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        final AlarmExt alarmExt = alarm.getValue();
        // Only a custom alarm is checked; every other repeat type leaves the alarm as it is when
        // the view goes away.
        if (alarmExt != null && alarmExt.getRepeatType() == 5) {
            final BaseAlarm.DaysOfWeek daysOfWeek = alarmExt.daysOfWeek;
            // A custom alarm with no day selected cannot repeat, so it is turned into a one-time
            // alarm for today: the date becomes today, alarmDate follows, type becomes 0,
            // singleTime 1, and both texts become the "today" string.
            if (!daysOfWeek.isRepeatSet()) {
                final MutableLiveData<AlarmDate> alarmDate = this.alarmDate;
                if (alarmDate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
                    throw null;
                }
                final AlarmDate alarmDate2 = alarmDate.getValue();
                final Calendar instance = Calendar.getInstance();
                alarmExt.setYear(instance.get(Calendar.YEAR));
                alarmExt.setMonth(instance.get(Calendar.MONTH));
                alarmExt.setDay(instance.get(Calendar.DAY_OF_MONTH));
                if (alarmDate2 != null) {
                    alarmDate2.setYear(alarmExt.getYear());
                    alarmDate2.setMonth(alarmExt.getMonth());
                    alarmDate2.setDay(alarmExt.getDay());
                }
                final MutableLiveData<AlarmDate> alarmDate3 = this.alarmDate;
                if (alarmDate3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmDate");
                    throw null;
                }
                // alarmDate is set again with the object it already holds, its year, month and day
                // changed to today like the alarm's.
                alarmDate3.setValue(alarmDate2);
                // Type 0 with singleTime 1 matches what setRepeatType(0) writes; the mask is not
                // cleared here, unlike in setRepeatType.
                alarmExt.setRepeatType(0);
                alarmExt.singleTime = 1;
                final String string = this.getString(R.string.alarm_today);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.alarm_today)");
                alarmExt.setDateText(string);
                alarmExt.setRepeatText(alarmExt.getDateText());
                final MutableLiveData<AlarmExt> alarm2 = this.alarm;
                if (alarm2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarm");
                    throw null;
                }
                alarm2.setValue(alarmExt);
            }
        }
        super.onDestroyView();
    }

    /**
     * Dispatches on which view was clicked; each branch sets panel visibility and day tags first,
     * then calls setRepeatType, which republishes the alarm and so triggers the redraw.
     */
    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Tapping the date text opens or closes the panel, clears all day tags and makes the alarm
        // one-time.
        if (Intrinsics.areEqual(view, binding.alarmDateText)) {
            this.togglePanel();
            this.updateWeekButton(true, null);
            this.setRepeatType(0);
        }
        else {
            final AlarmRepeatTypeBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The once button clears the day tags and sets type 0 but leaves the panel as it is,
            // unlike the date text.
            if (Intrinsics.areEqual(view, binding2.alarmRepeatTypeOnceButton)) {
                this.updateWeekButton(true, null);
                this.setRepeatType(0);
            }
            else {
                final AlarmRepeatTypeBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Every day, legal working day, weekday and weekend each hide the panel, clear all
                // day tags and set types 1, 2, 3 and 4 respectively.
                if (Intrinsics.areEqual(view, binding3.alarmRepeatTypeEverydayButton)) {
                    this.setPanelVisible(false);
                    this.updateWeekButton(true, null);
                    this.setRepeatType(1);
                }
                else {
                    final AlarmRepeatTypeBinding binding4 = this.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (Intrinsics.areEqual(view, binding4.alarmRepeatTypeLegalWorkingDayButton)) {
                        this.setPanelVisible(false);
                        this.updateWeekButton(true, null);
                        this.setRepeatType(2);
                    }
                    else {
                        final AlarmRepeatTypeBinding binding5 = this.binding;
                        if (binding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (Intrinsics.areEqual(view, binding5.alarmRepeatTypeWeekdayButton)) {
                            this.setPanelVisible(false);
                            this.updateWeekButton(true, null);
                            this.setRepeatType(3);
                        }
                        else {
                            final AlarmRepeatTypeBinding binding6 = this.binding;
                            if (binding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (Intrinsics.areEqual(view, binding6.alarmRepeatTypeWeekendButton)) {
                                this.setPanelVisible(false);
                                this.updateWeekButton(true, null);
                                this.setRepeatType(4);
                            }
                            else {
                                final AlarmRepeatTypeBinding binding7 = this.binding;
                                if (binding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Custom keeps the day tags as they are, so previously chosen days
                                // survive; the mask is rebuilt from them in setRepeatType(5).
                                if (Intrinsics.areEqual(view, binding7.alarmRepeatTypeCustomButton)) {
                                    this.setPanelVisible(false);
                                    this.setRepeatType(5);
                                }
                                else {
                                    final AlarmRepeatTypeBinding binding8 = this.binding;
                                    if (binding8 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // The seven day buttons are tested one by one;
                                    // weekButtonClicked becomes true at the first match and the
                                    // later checks are skipped.
                                    boolean weekButtonClicked = Intrinsics.areEqual(view, binding8.alarmBtnMonday);
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding9 = this.binding;
                                        if (binding9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding9.alarmBtnTuesday);
                                    }
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding10 = this.binding;
                                        if (binding10 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding10.alarmBtnWednesday);
                                    }
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding11 = this.binding;
                                        if (binding11 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding11.alarmBtnThursday);
                                    }
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding12 = this.binding;
                                        if (binding12 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding12.alarmBtnFriday);
                                    }
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding13 = this.binding;
                                        if (binding13 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding13.alarmBtnSaturday);
                                    }
                                    if (!weekButtonClicked) {
                                        final AlarmRepeatTypeBinding binding14 = this.binding;
                                        if (binding14 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        weekButtonClicked = Intrinsics.areEqual(view, binding14.alarmBtnSunday);
                                    }
                                    // A day tap flips that button's tag and switches to custom, so
                                    // the mask is recomputed with the flipped day included. Views
                                    // matching none of the branches are ignored.
                                    if (weekButtonClicked) {
                                        this.setPanelVisible(false);
                                        this.updateWeekButton(false, (Button)view);
                                        this.setRepeatType(5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the seven day tags into 0/1 flags in Monday-to-Sunday order and packs them with
     * toBitmask. Example: Monday and Wednesday tagged "1" give flags {1,0,1,0,0,0,0} and a mask of
     * 1 + 4 = 5.
     */
    public final int getWeekBits() {
        final Button[] weekButtons = this.weekButtons;
        if (weekButtons == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
            throw null;
        }
        final int[] flags = new int[weekButtons.length];
        int i = flags.length;
        // Starts every flag at 0 so a button without a tag counts as not chosen.
        while (i-- > 0) {
            flags[i] = 0;
        }
        final Button[] weekButtons2 = this.weekButtons;
        if (weekButtons2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
            throw null;
        }
        for (int j = 0; j < weekButtons2.length; ++j) {
            final Button button = weekButtons2[j];
            final Object tag = button.getTag();
            Unit unit;
            // A null tag leaves the flag at 0; a non-null tag is parsed as an integer, and the
            // shown code only ever stores "0" or "1".
            if (tag == null) {
                unit = null;
            }
            else {
                flags[j] = Integer.parseInt((String)tag);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                flags[j] = 0;
            }
        }
        return this.toBitmask(flags);
    }

    // Packs the per-day flags into a bit mask, the first element being bit 0.
    public final int toBitmask(final int[] flags) {
        // Walks the flags from index 0, adding flags[i] times 2 to the power i; an empty array
        // gives 0.
        int remaining = flags.length;
        int index = 0;
        int mask = 0;
        while (remaining-- > 0) {
            // Example: the weekend flags {0,0,0,0,0,1,1} give 32 + 64 = 96, and the weekday flags
            // {1,1,1,1,1,0,0} give 1 + 2 + 4 + 8 + 16 = 31.
            mask = (int)(mask + flags[index] * Math.pow(2.0, index++));
        }
        return mask;
    }

    /**
     * Picks the start padding from the current text and keeps the top, end and bottom paddings as
     * they are.
     */
    public final void updateDateTextPadding() {
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final TextView alarmDateText = binding.alarmDateText;
        int paddingStart;
        // Exact string match: only text equal to the "today" resource gets the 60dp padding; any
        // picked date string gets 4dp.
        if (Intrinsics.areEqual((Object)alarmDateText.getText().toString(), (Object)this.getString(R.string.alarm_today))) {
            paddingStart = this.largePadding;
        }
        else {
            paddingStart = this.smallPadding;
        }
        final AlarmRepeatTypeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final int paddingTop = binding2.alarmDateText.getPaddingTop();
        final AlarmRepeatTypeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final int paddingEnd = binding3.alarmDateText.getPaddingEnd();
        final AlarmRepeatTypeBinding binding4 = this.binding;
        if (binding4 != null) {
            // Relative padding sets start and end, so the large gap follows the layout direction
            // rather than always sitting on the left.
            alarmDateText.setPaddingRelative(paddingStart, paddingTop, paddingEnd, binding4.alarmDateText.getPaddingBottom());
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void setPanelVisible(final boolean visible) {
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden panel takes up no layout space.
            binding.alarmRepeatTypePanel.setVisibility(visible ? 0 : 8);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Forwards the date to the picker; the month is passed through unchanged, zero-based as in
     * Calendar.
     */
    public final void setPickerDate(final int year, final int month, final int day) {
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding != null) {
            binding.alarmDateTimePickerView.setCurrentDay(year, month, day);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void togglePanel() {
        final AlarmRepeatTypeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only a VISIBLE panel is hidden; an INVISIBLE or GONE panel becomes visible.
        if (binding.alarmRepeatTypePanel.getVisibility() == 0) {
            this.setPanelVisible(false);
        }
        else {
            this.setPanelVisible(true);
        }
    }

    /**
     * Writes the repeat type, the singleTime flag, the days-of-week mask and the repeat text for
     * that type into the current alarm and republishes it; with no alarm value it returns without
     * changing or publishing anything.
     */
    public final void setRepeatType(final int repeatType) {
        final MutableLiveData<AlarmExt> alarm = this.alarm;
        if (alarm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarm");
            throw null;
        }
        final AlarmExt alarmExt = alarm.getValue();
        if (alarmExt == null) {
            return;
        }
        alarmExt.setRepeatType(repeatType);
        // Types 1 to 5 set singleTime to 0 and type 0 sets it to 1; any other value only changes
        // the stored type and is still published.
        switch (repeatType) {
            case 4: {
                alarmExt.singleTime = 0;
                // Weekend is Saturday and Sunday, bits 5 and 6: 32 + 64 = 96.
                alarmExt.daysOfWeek.setCoded(this.toBitmask(new int[] { 0, 0, 0, 0, 0, 1, 1 }));
                final AlarmViewModel alarmViewModel = this.alarmViewModel;
                if (alarmViewModel != null) {
                    alarmExt.setRepeatText(alarmViewModel.getString(R.string.alarm_repeat_type_weekend));
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
                throw null;
            }
            case 3: {
                alarmExt.singleTime = 0;
                // Weekday is Monday to Friday, bits 0 to 4: 31.
                alarmExt.daysOfWeek.setCoded(this.toBitmask(new int[] { 1, 1, 1, 1, 1, 0, 0 }));
                final AlarmViewModel alarmViewModel2 = this.alarmViewModel;
                if (alarmViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
                    throw null;
                }
                alarmExt.setRepeatText(alarmViewModel2.getString(R.string.alarm_repeat_type_weekday));
                break;
            }
            case 2: {
                alarmExt.singleTime = 0;
                // 255 sets the eight lowest bits, one more than the 127 used for every day; the
                // day buttons only read bits 0 to 6.
                alarmExt.daysOfWeek.setCoded(255);
                final AlarmViewModel alarmViewModel3 = this.alarmViewModel;
                if (alarmViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
                    throw null;
                }
                alarmExt.setRepeatText(alarmViewModel3.getString(R.string.alarm_only_work_day));
                break;
            }
            case 1: {
                alarmExt.singleTime = 0;
                // 127 sets bits 0 to 6, all seven days from Monday to Sunday.
                alarmExt.daysOfWeek.setCoded(127);
                final AlarmViewModel alarmViewModel4 = this.alarmViewModel;
                if (alarmViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
                    throw null;
                }
                alarmExt.setRepeatText(alarmViewModel4.getString(R.string.alarm_repeat_type_everyday));
                break;
            }
            // One-time: clears the mask and takes its date text from the screen, but only while
            // the picker is visible; otherwise the alarm keeps its existing date text.
            case 0: {
                alarmExt.singleTime = 1;
                alarmExt.daysOfWeek.setCoded(0);
                final AlarmRepeatTypeBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 0 is View.VISIBLE; the picker's visibility is checked, not the panel's.
                if (binding.alarmDateTimePickerView.getVisibility() == 0) {
                    // The first time, the date text view already shows what onCreateView drew from
                    // the alarm, so that text is kept; later calls ask the picker for its current
                    // date string.
                    if (this.initialDateTextPending) {
                        this.initialDateTextPending = false;
                        final AlarmRepeatTypeBinding binding2 = this.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        alarmExt.setDateText(binding2.alarmDateText.getText().toString());
                    }
                    else {
                        final AlarmRepeatTypeBinding binding3 = this.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        final String currentDateString = binding3.alarmDateTimePickerView.getCurrentDateString();
                        Intrinsics.checkNotNullExpressionValue(currentDateString, "binding.alarmDateTimePickerView.currentDateString");
                        alarmExt.setDateText(currentDateString);
                    }
                }
                final AlarmRepeatTypeBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The repeat text comes from the date text view as it is now, which may differ
                // from the date text just written, because the view is only redrawn by the
                // observer after the setValue below.
                alarmExt.setRepeatText(binding4.alarmDateText.getText().toString());
                break;
            }
            case 5: {
                alarmExt.singleTime = 0;
                // The mask comes from the day tags, so onClick must set or flip the tags before
                // calling this case; with no tags set the mask is 0, which onDestroyView later
                // turns into a one-time alarm.
                alarmExt.daysOfWeek.setCoded(this.getWeekBits());
                final AlarmViewModel alarmViewModel5 = this.alarmViewModel;
                if (alarmViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmViewModel");
                    throw null;
                }
                final String dayOfWeekText = alarmExt.getDayOfWeekText(alarmViewModel5.getContext());
                Intrinsics.checkNotNullExpressionValue(dayOfWeekText, "getDayOfWeekText(alarmViewModel.getContext())");
                alarmExt.setRepeatText(dayOfWeekText);
                break;
            }
            default:
                break;
        }
        // Republishing the same object notifies the observer, which redraws the text, check marks
        // and day button styles.
        final MutableLiveData<AlarmExt> alarm2 = this.alarm;
        if (alarm2 != null) {
            alarm2.setValue(alarmExt);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alarm");
        throw null;
    }

    /**
     * Shows the mark matching the given view and hides all others; a view not in checkedMarks
     * hides every mark.
     */
    public final void showCheckedMark(final View view) {
        final View[] checkedMarks = this.checkedMarks;
        if (checkedMarks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkedMarks");
            throw null;
        }
        for (int length = checkedMarks.length, i = 0; i < length; ++i) {
            final View mark = checkedMarks[i];
            int visibility;
            if (Intrinsics.areEqual((Object)view, (Object)mark)) {
                visibility = 0;
            }
            else {
                // 4 is View.INVISIBLE, so hidden marks keep their space and the rows do not shift.
                visibility = 4;
            }
            mark.setVisibility(visibility);
        }
    }

    /**
     * Redraws the screen from an alarm: date text and padding, the check mark for its repeat type,
     * then the day button look. A null alarm changes nothing.
     */
    public final void refreshAlarmView(final AlarmExt alarmExt) {
        if (alarmExt != null) {
            final AlarmRepeatTypeBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.alarmDateText.setText((CharSequence)alarmExt.getDateText());
            this.updateDateTextPadding();
            // Types outside 0 to 5 match no case, leaving the marks as they were.
            switch (alarmExt.getRepeatType()) {
                case 5: {
                    final AlarmRepeatTypeBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeCustomMark = binding2.alarmRepeatTypeCustomMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeCustomMark, "binding.alarmRepeatTypeCustomMark");
                    this.showCheckedMark(alarmRepeatTypeCustomMark);
                    break;
                }
                case 4: {
                    final AlarmRepeatTypeBinding binding3 = this.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeWeekendMark = binding3.alarmRepeatTypeWeekendMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeWeekendMark, "binding.alarmRepeatTypeWeekendMark");
                    this.showCheckedMark(alarmRepeatTypeWeekendMark);
                    break;
                }
                case 3: {
                    final AlarmRepeatTypeBinding binding4 = this.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeWeekdayMark = binding4.alarmRepeatTypeWeekdayMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeWeekdayMark, "binding.alarmRepeatTypeWeekdayMark");
                    this.showCheckedMark(alarmRepeatTypeWeekdayMark);
                    break;
                }
                case 2: {
                    final AlarmRepeatTypeBinding binding5 = this.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeLegalWorkingDayMark = binding5.alarmRepeatTypeLegalWorkingDayMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeLegalWorkingDayMark, "binding.alarmRepeatTypeLegalWorkingDayMark");
                    this.showCheckedMark(alarmRepeatTypeLegalWorkingDayMark);
                    break;
                }
                case 1: {
                    final AlarmRepeatTypeBinding binding6 = this.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeEverydayMark = binding6.alarmRepeatTypeEverydayMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeEverydayMark, "binding.alarmRepeatTypeEverydayMark");
                    this.showCheckedMark(alarmRepeatTypeEverydayMark);
                    break;
                }
                case 0: {
                    final AlarmRepeatTypeBinding binding7 = this.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    final View alarmRepeatTypeOnceMark = binding7.alarmRepeatTypeOnceMark;
                    Intrinsics.checkNotNullExpressionValue(alarmRepeatTypeOnceMark, "binding.alarmRepeatTypeOnceMark");
                    this.showCheckedMark(alarmRepeatTypeOnceMark);
                    break;
                }
            }
            // Day buttons show their selection only for a custom alarm; for every other type all
            // seven look disabled whatever their tags say.
            this.updateWeekButtonStyle(alarmExt.getRepeatType() == 5);
        }
    }

    /**
     * Copies bits 0 to 6 of the mask into the tags of the seven day buttons; higher bits are
     * ignored. Example: coded 5 (binary 101) tags Monday and Wednesday "1" and the rest "0".
     */
    public final void applyDaysOfWeek(final com.dalrira.parent.lock.parent.alarm.bean.BaseAlarm.DaysOfWeek daysOfWeek) {
        final int coded = daysOfWeek.getCoded();
        final Button[] weekButtons = this.weekButtons;
        if (weekButtons == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
            throw null;
        }
        int index = 0;
        int remaining = weekButtons.length;
        while (remaining-- > 0) {
            // Tests bit index of the mask; the loop runs once per button, so index goes from 0 to
            // 6.
            if ((1 << index & coded) != 0x0) {
                final Button[] weekButtons2 = this.weekButtons;
                if (weekButtons2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
                    throw null;
                }
                weekButtons2[index].setTag((Object)"1");
            }
            else {
                final Button[] weekButtons3 = this.weekButtons;
                if (weekButtons3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
                    throw null;
                }
                weekButtons3[index].setTag((Object)"0");
            }
            ++index;
        }
    }

    /**
     * Changes only tags, never the look; the look is redrawn when setRepeatType republishes the
     * alarm and refreshAlarmView calls updateWeekButtonStyle.
     */
    public final void updateWeekButton(final boolean reset, final Button button) {
        if (reset) {
            if (button != null) {
                button.setTag((Object)"0");
            }
            else {
                final Button[] weekButtons = this.weekButtons;
                if (weekButtons == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
                    throw null;
                }
                for (int length = weekButtons.length, i = 0; i < length; ++i) {
                    weekButtons[i].setTag((Object)"0");
                }
            }
            return;
        }
        // Toggle mode: a missing or "0" tag becomes "1" and any other tag becomes "0"; a null
        // button does nothing.
        if (button != null) {
            final Object tag = button.getTag();
            button.setTag((Object)(tag == null || Intrinsics.areEqual(tag, "0") ? "1" : "0"));
        }
    }

    /**
     * Disabled draws all seven buttons as unchosen; enabled draws each by its tag, "1" with the
     * focused background and selected color, anything else with the disabled background and color.
     */
    public final void updateWeekButtonStyle(final boolean enabled) {
        if (!enabled) {
            final Button[] weekButtons = this.weekButtons;
            if (weekButtons == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
                throw null;
            }
            for (int length = weekButtons.length, i = 0; i < length; ++i) {
                final Button button = weekButtons[i];
                button.setBackgroundResource(R.drawable.alarm_week_disable);
                final Integer disabledTextColor = this.disabledTextColor;
                // Fails if onCreate has not yet set the colors; both color fields are filled
                // there.
                Intrinsics.checkNotNull(disabledTextColor);
                button.setTextColor(disabledTextColor.intValue());
            }
        }
        else {
            final Button[] weekButtons2 = this.weekButtons;
            if (weekButtons2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("weekButtons");
                throw null;
            }
            for (int length2 = weekButtons2.length, j = 0; j < length2; ++j) {
                final Button button2 = weekButtons2[j];
                int background;
                // Only the exact string "1" counts as chosen; a missing tag is drawn as unchosen.
                if (Intrinsics.areEqual((Object)"1", button2.getTag())) {
                    background = R.drawable.alarm_week_focused;
                }
                else {
                    background = R.drawable.alarm_week_disable;
                }
                button2.setBackgroundResource(background);
                Integer textColor;
                if (Intrinsics.areEqual((Object)"1", button2.getTag())) {
                    textColor = this.selectedTextColor;
                }
                else {
                    textColor = this.disabledTextColor;
                }
                Intrinsics.checkNotNull(textColor);
                button2.setTextColor(textColor.intValue());
            }
        }
    }
}
