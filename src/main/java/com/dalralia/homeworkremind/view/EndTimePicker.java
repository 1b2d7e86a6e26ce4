/*
 * A FrameLayout of scroll wheels for year, month, day, hour, minute and AM/PM, plus previous/next
 * year buttons, for choosing a date and time that starts at today 23:59. The constructor inflates
 * the layout and wires the wheel listeners in initViews. setCurrentTime then fills every wheel
 * through updateWheels and positions them from the shared calendar in setOriginalTime. Each
 * listener writes its change into calendar or into currentHour/currentMinute and calls
 * fireTimeChanged, which merges hour and minute into calendar and reports the millis and AM flag.
 * The string arrays stay null until updateWheels runs, so setCurrentTime must come before any
 * wheel use.
 */
package com.dalralia.homeworkremind.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalralia.homeworkremind.utils.TimeTools;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.Logger;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class EndTimePicker extends FrameLayout implements View.OnClickListener {
    public String tag = "EndTimePicker";

    /**
     * Locale AM/PM names from DateFormatSymbols: index 0 is AM and index 1 is PM, the order every
     * AM/PM lookup here relies on.
     */
    public final String[] amPmStrings;
    /**
     * The selected date and time, shared by the listeners, changeYear, setOriginalTime and
     * fireTimeChanged.
     */
    public Calendar calendar;
    public WheelView dayWheel = null;
    public String[] dayStrings;
    public String[] hourStrings;
    public WheelView hourWheel = null;
    /**
     * Starts true, so the hour wheel lists 00–23 and the AM/PM wheel is hidden; initViews reads it
     * once, so later changes do not toggle that wheel's visibility.
     */
    public boolean is24Hour = true;
    /**
     * Used only in 12-hour mode, where getCurrentHour combines it with currentHour to get a 0–23
     * hour.
     */
    public boolean isAm;
    public WheelView minuteWheel = null;
    public String[] minuteStrings;
    public WheelView monthWheel = null;
    public String[] monthStrings;
    public ImageView nextYearButton = null;
    public ImageView previousYearButton = null;
    public String[] yearStrings;
    /**
     * Index into yearValues of the year shown in the title; the year buttons move it by one.
     */
    public int yearIndex = 0;
    public TextView yearTitle = null;
    /**
     * Holds the current year and the next one once updateWheels runs; these are the only years the
     * buttons step between.
     */
    public int[] yearValues = new int[2];
    public WheelView yearWheel = null;
    public WheelView apmWheel;
    public String[] apmStrings;
    public Locale locale;
    public OnTimeChangedListener timeChangedListener;
    public int currentMonth = 0;
    public int currentDay = 0;
    /**
     * The hour as shown on the wheel: 0–23 in 24-hour mode, 1–12 in 12-hour mode.
     */
    public int currentHour = 0;
    public int currentMinute = 0;
    public int currentYear = 0;
    public int apmValue;
    /**
     * Day count of the calendar's current month; it sizes dayStrings, so it must be set before
     * initDayArray runs.
     */
    public int maxDay = 0;
    /**
     * Installed by initViews so that the listener is never null by default; fireTimeChanged only
     * writes hour and minute into calendar when a listener is set.
     */
    public static final OnTimeChangedListener NO_OP_LISTENER = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(EndTimePicker endTimePicker, long timeMillis, boolean isAm) {
        }
    };

    public EndTimePicker(Context context) {
        this(context, null);
    }

    public EndTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The six-argument set leaves MILLISECOND untouched, so only the seconds are cleared to 0.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 0);
        // Computed before any day array is built, so it is already correct when updateWheels first
        // builds the days.
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setCurrentLocale(Locale.getDefault());
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.end_time_picker, this, true);
        // Taken from the default locale; the field is final, so a later locale change does not
        // refresh these names.
        amPmStrings = new DateFormatSymbols().getAmPmStrings();
        // Binds the views and installs the listeners; the wheels have no items until
        // setCurrentTime fills them.
        initViews(context);
    }

    // Static accessors used by the wheel listeners.
    public static WheelView getMonthWheel(EndTimePicker picker) {
        return picker.monthWheel;
    }

    public static String[] getDayArray(EndTimePicker picker) {
        return picker.initDayArray();
    }

    public static WheelView getMinuteWheel(EndTimePicker picker) {
        return picker.minuteWheel;
    }

    public static WheelView getDayWheel(EndTimePicker picker) {
        return picker.dayWheel;
    }

    public static String getTag(EndTimePicker picker) {
        return picker.tag;
    }

    public static void refreshTime(EndTimePicker picker) {
        picker.fireTimeChanged();
    }

    public static WheelView getHourWheel(EndTimePicker picker) {
        return picker.hourWheel;
    }

    public static boolean is24HourOf(EndTimePicker picker) {
        return picker.is24Hour;
    }

    public static boolean isAmOf(EndTimePicker picker) {
        return picker.isAm;
    }

    /**
     * Returns the value it just stored, so a caller can set and read the flag in one expression.
     */
    public static boolean setAmOf(EndTimePicker picker, boolean isAm) {
        picker.isAm = isAm;
        return isAm;
    }

    public static String[] getAmPmStrings(EndTimePicker picker) {
        return picker.amPmStrings;
    }

    public static WheelView getApmWheel(EndTimePicker picker) {
        return picker.apmWheel;
    }

    /**
     * Records the locale only when it differs from the stored one.
     */
    private void setCurrentLocale(Locale newLocale) {
        if (!newLocale.equals(locale)) {
            locale = newLocale;
            Calendar.getInstance(newLocale);
        }
    }

    /**
     * Shows the year with its suffix and points yearIndex at the matching entry. If the year is
     * not in yearValues, yearIndex keeps its old value. The buttons then follow the index: at
     * index 0, previous is disabled; at the last index, next is disabled. For example, with the
     * current year, index 0 disables previous and enables next.
     */
    private void setCurrentTitleYear(int currYear) {
        yearTitle.setText(currYear + yearTitle.getContext().getString(R.string.homework_picker_year));
        for (int i = 0; i < yearValues.length; i++) {
            if (currYear == yearValues[i]) {
                yearIndex = i;
            }
        }
        int currYearIndex = yearIndex;
        if (currYearIndex <= 0) {
            setButtonEnabled(previousYearButton, false);
            setButtonEnabled(nextYearButton, true);
        } else if (currYearIndex >= yearValues.length - 1) {
            setButtonEnabled(previousYearButton, true);
            setButtonEnabled(nextYearButton, false);
        } else {
            setButtonEnabled(previousYearButton, true);
            setButtonEnabled(nextYearButton, true);
        }
    }

    public void setHourItemCircle(boolean enable) {
    }

    public void setItemCount(int cnt) {
    }

    private void setYearPreNextAble(int calendarItemCount) {
    }

    /**
     * The AM/PM wheel items; wheel index 0 means AM and 1 means PM, matching amPmStrings.
     */
    public String[] getAPMArray() {
        return new String[]{amPmStrings[0], amPmStrings[1]};
    }

    /**
     * Converts the displayed hour to 0–23. In 12-hour mode, AM 12 gives 12 % 12 = 0, PM 12 gives 0
     * + 12 = 12, and PM 3 gives 3 + 12 = 15.
     */
    public int getCurrentHour() {
        int currMin = currentHour;
        if (isTwentyFourHour()) {
            return currMin;
        }
        if (isAm) {
            return currMin % 12;
        }
        return (currMin % 12) + 12;
    }

    public int getCurrentMinute() {
        return currentMinute;
    }

    /**
     * Builds "HH:mm" in 24-hour mode; otherwise the AM/PM label, a space, and a space-prefixed
     * hour padded to two digits. For example, PM 3:05 gives h = 15, then 15 % 12 = 3, so the
     * result is the PM label + "  03:05". An hour of 0 is shown as 12.
     */
    public String getCurrentTimeString() {
        int h = getCurrentHour();
        int m = getCurrentMinute();
        StringBuilder stringBuilder;
        if (isTwentyFourHour()) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(h < 10 ? "0" + h : "" + h);
            return stringBuilder.toString() + (m < 10 ? ":0" : ":") + m;
        } else if (isAm) {
            h %= 12;
            if (h == 0) {
                h = 12;
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append(amPmStrings[0]);
            stringBuilder.append(" ");
            stringBuilder.append(h < 10 ? " 0" : " ");
            stringBuilder.append(h);
            return (stringBuilder.toString() + (m < 10 ? ":0" : ":") + m);
        } else {
            h %= 12;
            if (h == 0) {
                h = 12;
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append(amPmStrings[1]);
            stringBuilder.append(" ");
            stringBuilder.append(h < 10 ? " 0" : " ");
            stringBuilder.append(h);
            return (stringBuilder.toString() + (m < 10 ? ":0" : ":") + m);
        }
    }

    /**
     * 24-hour mode gives "00".."23", while 12-hour mode gives unpadded "1".."12"; setCurrentHour
     * pads its lookup string only in 24-hour mode to match.
     */
    public String[] getHourArray() {
        int i = 0;
        String[] hourStr;
        if (is24Hour) {
            hourStr = new String[24];
            while (i < 24) {
                if (i < 10) {
                    hourStr[i] = "0" + i;
                } else {
                    hourStr[i] = "" + i;
                }
                i++;
            }
        } else {
            hourStr = new String[12];
            for (int i2 = 0; i2 < 12; i2++) {
                hourStr[i2] = "" + (i2 + 1);
            }
        }
        return hourStr;
    }

    /**
     * "00".."59", so each item's index equals its minute value, which setCurrentMinute relies on.
     */
    public String[] getMinArray() {
        String[] minStr = new String[60];
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minStr[i] = "0" + i;
            } else {
                minStr[i] = i + "";
            }
        }
        return minStr;
    }

    /**
     * Linear search that returns 0 when val is absent, so a miss silently selects the first item.
     */
    public int indexOfValue(String val, String[] arr) {
        int ret = 0;
        for (int i = 0; i < arr.length; i++) {
            if (val.equals(arr[i])) {
                return i;
            }
        }
        return ret;
    }

    public void initViews(Context context) {
        yearWheel = findViewById(R.id.year_wheel);
        monthWheel = findViewById(R.id.month_wheel);
        dayWheel = findViewById(R.id.day_wheel);
        hourWheel = findViewById(R.id.hour_wheel);
        minuteWheel = findViewById(R.id.minute_wheel);
        apmWheel = findViewById(R.id.apm_wheel);
        previousYearButton = findViewById(R.id.pre_year);
        yearTitle = findViewById(R.id.year_title);
        nextYearButton = findViewById(R.id.next_year);
        // Only the year, month and day wheels get a hint suffix; the hour, minute and AM/PM wheels
        // get none.
        yearWheel.setHintText(context.getString(R.string.homework_picker_year));
        monthWheel.setHintText(context.getString(R.string.homework_picker_month));
        dayWheel.setHintText(context.getString(R.string.homework_picker_day));
        Resources r = context.getResources();
        int spaceL = r.getDimensionPixelOffset(R.dimen.homework_picker_space_large);
        int spaceM = r.getDimensionPixelOffset(R.dimen.homework_picker_space_medium);
        int spaceS = r.getDimensionPixelOffset(R.dimen.homework_picker_space_small);
        apmWheel.setSpaces(spaceL, spaceM, spaceS);
        yearWheel.setSpaces(spaceL, spaceM, spaceS);
        monthWheel.setSpaces(spaceL, spaceM, spaceS);
        dayWheel.setSpaces(spaceL, spaceM, spaceS);
        hourWheel.setSpaces(spaceL, spaceM, spaceS);
        minuteWheel.setSpaces(spaceL, spaceM, spaceS);
        setOnTimeChangedListener(NO_OP_LISTENER);
        // Decided once here from is24Hour.
        if (is24Hour) {
            apmWheel.setVisibility(GONE);
        } else {
            apmWheel.setVisibility(VISIBLE);
        }
        monthWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int currYear = calendar.get(Calendar.YEAR);
                long currTimeMillis = calendar.getTimeInMillis();
                // Zero-based day kept so the same day can be restored after the month switch.
                int currDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                // Jumps to day 1 of the new month first, so the maximum is measured for that
                // month. Keeping, say, day 31 while moving into February would roll the date into
                // March.
                calendar.set(calendar.get(Calendar.YEAR), getMonthWheel(EndTimePicker.this).getValue(), 1);
                maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int maxDayIndex = maxDay - 1;
                dayStrings = getDayArray(EndTimePicker.this);
                // Clamps the old day into the new month. For example, the 31st moved into a 28-day
                // February gives index min(27, 30) = 27, which is the 28th.
                int currentDayIdx = Math.max(0, Math.min(maxDayIndex, currDay));
                calendar.set(calendar.get(Calendar.YEAR), getMonthWheel(EndTimePicker.this).getValue(), currentDayIdx + 1);
                // The day item count may have changed with the month, so the items are replaced
                // before the wheel value is restored.
                getDayWheel(EndTimePicker.this).setItems(dayStrings);
                getDayWheel(EndTimePicker.this).setValue(currentDayIdx);
                String currentTimeStr = TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChangedInScrolling monthWV currTime = ");
                stringBuilder.append(currentTimeStr);
                stringBuilder.append(", maxDayIndex = ");
                stringBuilder.append(maxDayIndex);
                stringBuilder.append(", currentDayIndex = ");
                stringBuilder.append(currentDayIdx);
                Logger.debug(getTag(EndTimePicker.this), stringBuilder.append(", monthWV.getValue() = ").append(getMonthWheel(EndTimePicker.this).getValue()).toString());
                refreshTime(EndTimePicker.this);
            }
        });
        dayWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel index plus one is the day of month, because dayStrings starts at "01".
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), getDayWheel(EndTimePicker.this).getValue() + 1);
                String currentTimeStr = TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChangedInScrolling dayWV currTime = ");
                stringBuilder.append(currentTimeStr);
                Logger.debug(getTag(EndTimePicker.this), stringBuilder.append(", dayWV.getValue() = ").append(getDayWheel(EndTimePicker.this).getValue()).toString());
                refreshTime(EndTimePicker.this);
            }
        });
        hourWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChangedInScrolling hourWV hourWV.getValue() = ");
                stringBuilder.append(getHourWheel(EndTimePicker.this).getValue());
                Logger.debug(getTag(EndTimePicker.this), stringBuilder.toString());
                // The hour is parsed from the displayed string, so in 12-hour mode it is 1–12 and
                // not the wheel index.
                currentHour = Integer.parseInt(hourStrings[getHourWheel(EndTimePicker.this).getValue()]);
                int preHR = Integer.parseInt(hourStrings[oldValue]);
                // Scrolling between 11 and 12 toggles AM/PM in 12-hour mode.
                if (!is24HourOf(EndTimePicker.this) && preHR + currentHour == 23) {
                    setAmOf(EndTimePicker.this, !isAmOf(EndTimePicker.this));
                    int apmIndex = !isAmOf(EndTimePicker.this) ? 1 : 0;
                    // Moves the AM/PM wheel to index 1 for PM or 0 for AM, after the flag was
                    // flipped.
                    getApmWheel(EndTimePicker.this).setValue(0 + indexOfValue(getAmPmStrings(EndTimePicker.this)[apmIndex], apmStrings));
                }
                refreshTime(EndTimePicker.this);
            }
        });
        apmWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChangedInScrolling apmWV oldVal = ");
                stringBuilder.append(oldValue);
                stringBuilder.append(", newVal = ");
                stringBuilder.append(newValue);
                Logger.debug(getTag(EndTimePicker.this), stringBuilder.toString());
                apmValue = newValue;
                // Index 1 means PM and index 0 means AM; any other value leaves the flag
                // unchanged.
                if (1 == newValue) {
                    setAmOf(EndTimePicker.this, false);
                } else if (newValue == 0) {
                    setAmOf(EndTimePicker.this, true);
                }
                // Re-reads the hour, so that getCurrentHour combines the new AM/PM flag with the
                // hour currently on the wheel.
                if (!isTwentyFourHour()) {
                    currentHour = Integer.parseInt(hourStrings[getHourWheel(EndTimePicker.this).getValue()]);
                }
                refreshTime(EndTimePicker.this);
            }
        });
        minuteWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onChangedInScrolling minWV minWV.getValue() = ");
                stringBuilder.append(getMinuteWheel(EndTimePicker.this).getValue());
                Logger.debug(getTag(EndTimePicker.this), stringBuilder.toString());
                // The minute string at the wheel index parses to that same index, because the
                // items are "00".."59".
                currentMinute = Integer.parseInt(minuteStrings[getMinuteWheel(EndTimePicker.this).getValue()]);
                refreshTime(EndTimePicker.this);
            }
        });
        previousYearButton.setOnClickListener(this);
        nextYearButton.setOnClickListener(this);
        // Matches yearIndex 0, the current year, at startup.
        setButtonEnabled(previousYearButton, false);
        setButtonEnabled(nextYearButton, true);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two year buttons are ignored.
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.pre_year) {
            Logger.debug(tag, "onClick preYear");
            changeYear(false);
        } else if (v.getId() == R.id.next_year) {
            Logger.debug(tag, "onClick nextYear");
            changeYear(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only records the new locale; no wheel items or AM/PM names are rebuilt here.
        setCurrentLocale(newConfig.locale);
    }

    public final String[] initHourArray() {
        int i = 0;
        String[] hourStr;
        if (is24Hour) {
            hourStr = new String[24];
            while (i < 24) {
                if (i < 10) {
                    hourStr[i] = "0" + i;
                } else {
                    hourStr[i] = "" + i;
                }
                i++;
            }
        } else {
            hourStr = new String[12];
            for (int i2 = 0; i2 < 12; i2++) {
                hourStr[i2] = "" + (i2 + 1);
            }
        }
        return hourStr;
    }

    /**
     * "2000".."2099"; setCurrentYear selects item year − 2000, so only years in this range map to
     * an item.
     */
    public final String[] initYearArray() {
        int i = 0;
        String[] years = new String[100];
        while (i < years.length) {
            years[i] = "" + (i + 2000);
            i++;
        }
        return years;
    }

    /**
     * Each entry asks Calendar for the current year, giving Y and Y + 1.
     */
    public final int[] initYearValues() {
        int[] years = new int[2];
        for (int i = 0; i < years.length; i++) {
            years[i] = i + Calendar.getInstance().get(Calendar.YEAR);
        }
        return years;
    }

    /**
     * "1".."12" at indices 0–11, so the wheel index equals the zero-based Calendar.MONTH value.
     */
    public final String[] initMonthArray() {
        int i = 0;
        String[] months = new String[12];
        while (i < months.length) {
            months[i] = "" + (i + 1);
            i++;
        }
        return months;
    }

    /**
     * Builds "01".."maxDay"; the i < 9 check pads days 1–9, so day 9 is "09" and day 10 is "10".
     */
    public final String[] initDayArray() {
        Logger.debug(tag, "initDayArray maxDay = " + maxDay);
        String[] days = new String[maxDay];
        for (int i = 0; i < maxDay; i++) {
            if (i < 9) {
                days[i] = "0" + (i + 1);
            } else {
                days[i] = "" + (i + 1);
            }
        }
        return days;
    }

    public void setCurrentDay(int day) {
        this.currentDay = day;
        String currentDay;
        // day − 1 < 9 means day ≤ 9, the same padding as initDayArray. For example, 7 gives "07",
        // which is found at index 6.
        if (day - 1 < 9) {
            currentDay = "0" + day;
        } else {
            currentDay = "" + day;
        }
        int dayIndex = indexOfValue(currentDay, dayStrings);
        dayWheel.setValue(dayIndex);
        StringBuilder sb = new StringBuilder();
        sb.append("setCurrentDay ");
        sb.append("currentDay:");
        sb.append(day);
        sb.append(" , dayStr:");
        sb.append(currentDay);
        sb.append(" , dayIndex:");
        sb.append(dayIndex);
        sb.append(" , MINUTE:");
        sb.append(this.currentMinute);
        sb.append(" , maxDay:");
        sb.append(this.maxDay);
        Logger.debug(tag, sb.toString());
        fireTimeChanged();
    }

    /**
     * Takes a 0–23 hour. In 12-hour mode it becomes 1–12 with the AM flag: 0 gives 12 AM, 12 gives
     * 12 PM, and 13 gives 1 PM.
     */
    public void setCurrentHour(int currentHour) {
        if (!isTwentyFourHour()) {
            if (currentHour >= 12) {
                this.isAm = false;
                if (currentHour > 12) {
                    currentHour -= 12;
                }
            } else {
                this.isAm = true;
                if (currentHour == 0) {
                    currentHour = 12;
                }
            }
        }
        this.currentHour = currentHour;
        // In 24-hour mode, hours below 10 are looked up as "0h" to match items such as "07";
        // otherwise the plain number is used.
        int currentHourIndex = isTwentyFourHour() && this.currentHour < 10 ? indexOfValue("0" + this.currentHour, hourStrings) : indexOfValue("" + this.currentHour, hourStrings);
        hourWheel.setValue(currentHourIndex);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setCurrentHour ");
        stringBuilder.append("currentHour:");
        stringBuilder.append(currentHour);
        stringBuilder = stringBuilder.append(" , hourIndex:");
        stringBuilder.append(currentHourIndex);
        stringBuilder = stringBuilder.append(" , hour:");
        stringBuilder.append(this.currentHour);
        stringBuilder = stringBuilder.append(" , MINUTE:");
        stringBuilder.append(this.currentMinute);
        stringBuilder = stringBuilder.append(" , maxDay:");
        stringBuilder.append(this.maxDay);
        Logger.debug(tag, stringBuilder.toString());
        // Keeps the AM/PM wheel in step with the flag just derived from the hour.
        int apmIndex = !isAm ? 1 : 0;
        apmWheel.setValue(0 + indexOfValue(amPmStrings[apmIndex], apmStrings));
        fireTimeChanged();
    }

    public void setCurrentMinute(int currentMinute) {
        this.currentMinute = currentMinute;
        // The wheel index is used as the minute directly, which works because the minute items are
        // "00".."59" in order.
        minuteWheel.setValue(currentMinute);
        fireTimeChanged();
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
        // Expects the zero-based Calendar month, which matches the wheel index.
        monthWheel.setValue(currentMonth);
        fireTimeChanged();
    }

    public void setCurrentTime(long oriTime) {
        calendar.setTimeInMillis(oriTime);
        Logger.debug(tag, "setCurrentTime " + TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null));
        // maxDay is taken from the new date before updateWheels, so the day items match that
        // month's length.
        maxDay = calendar.getActualMaximum(5);
        updateWheels();
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
        // Relies on the year items starting at 2000.
        yearWheel.setValue(currentYear - 2000);
        fireTimeChanged();
    }

    public void setHourData(String[] hourStr) {
        this.hourStrings = hourStr;
        updateWheels();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.timeChangedListener = onTimeChangedListener;
    }

    public boolean isTwentyFourHour() {
        return is24Hour;
    }

    public final void fireTimeChanged() {
        // The accessibility event is sent before the listener check, so it is sent even when no
        // listener is set.
        sendAccessibilityEvent(4);
        if (timeChangedListener != null) {
            int hourMin = getCurrentHour();
            int minute = getCurrentMinute();
            // Rewrites only hour and minute (as 0–23 via getCurrentHour), keeping the date and
            // seconds. For example, PM 3:05 becomes HOUR_OF_DAY 15, MINUTE 5.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(Calendar.DATE), hourMin, minute);
            String currentTimeStr = TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null);
            Logger.info(tag, "onTimeChanged currTime = " + currentTimeStr + ", currHour = " + hourMin + ", currMin = " + minute + ", mIsAm = " + isAm);
            timeChangedListener.onTimeChanged(this, calendar.getTimeInMillis(), isAm);
        }
    }

    /**
     * There is no bounds check here; the buttons being disabled at the ends of yearValues is what
     * keeps yearIndex in range.
     */
    public final void changeYear(boolean isNextYear) {
        int currYear;
        if (isNextYear) {
            yearIndex = yearIndex + 1;
        } else {
            yearIndex = yearIndex - 1;
        }
        currYear = yearValues[yearIndex];
        yearTitle.setText(currYear + yearTitle.getContext().getString(R.string.homework_picker_year));
        // Keeps the month, day and wheel time but clears the seconds. Under the default lenient
        // calendar, Feb 29 moved into a non-leap year becomes Mar 1.
        calendar.set(currYear, calendar.get(java.util.Calendar.MONTH), calendar.get(Calendar.DATE), getCurrentHour(), getCurrentMinute(), 0);
        String currentTimeStr = TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onYearChange currTime = ");
        stringBuilder.append(currentTimeStr);
        stringBuilder.append(", year = ");
        stringBuilder.append(currYear);
        Logger.debug(tag, stringBuilder.append(", currYearIndex = ").append(yearIndex).toString());
        // With two years, index 1 disables next and index 0 disables previous.
        if (yearIndex >= yearValues.length - 1) {
            setButtonEnabled(previousYearButton, true);
            setButtonEnabled(nextYearButton, false);
        } else if (yearIndex <= 0) {
            setButtonEnabled(previousYearButton, false);
            setButtonEnabled(nextYearButton, true);
        } else {
            setButtonEnabled(previousYearButton, true);
            setButtonEnabled(nextYearButton, true);
        }
        fireTimeChanged();
    }

    public final void setButtonEnabled(View targetView, boolean enabled) {
        targetView.setEnabled(enabled);
        // Disabled buttons are drawn at 20% opacity.
        targetView.setAlpha(enabled ? 1.0f : 0.2f);
    }

    /**
     * Rebuilds every item array from the current state, so maxDay must already match calendar. The
     * wheels are then positioned from calendar through setOriginalTime.
     */
    public final void updateWheels() {
        yearValues = initYearValues();
        yearStrings = initYearArray();
        monthStrings = initMonthArray();
        dayStrings = initDayArray();
        hourStrings = initHourArray();
        apmStrings = getAPMArray();
        minuteStrings = getMinArray();
        yearWheel.setItems(yearStrings);
        monthWheel.setItems(monthStrings);
        dayWheel.setItems(dayStrings);
        hourWheel.setItems(hourStrings);
        minuteWheel.setItems(minuteStrings);
        apmWheel.setItems(apmStrings);
        setOriginalTime();
    }

    public void setOriginalTime() {
        // All fields are read into locals first, because each setCurrent* call below runs
        // fireTimeChanged. That call rewrites calendar's hour and minute from the older
        // currentHour/currentMinute fields, which would otherwise overwrite the values about to be
        // applied.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(java.util.Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        setCurrentTitleYear(currentYear);
        setCurrentYear(currentYear);
        setCurrentMonth(currentMonth);
        setCurrentDay(currentDay);
        setCurrentHour(currentHour);
        setCurrentMinute(currentMinute);
        if (!is24Hour) {
            // 1 ^ 1 = 0 picks AM when isAm is true, and 1 ^ 0 = 1 picks PM otherwise; this is the
            // same index setCurrentHour already set.
            apmWheel.setValue(0 + indexOfValue(amPmStrings[1 ^ (isAm ? 1 : 0)], apmStrings));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setOriTime :");
        stringBuilder.append(TimeTools.INSTANCE.formatUTC(calendar.getTimeInMillis(), null));
        stringBuilder.append(" , YEAR:");
        stringBuilder.append(currentYear);
        stringBuilder.append(" , MONTH:");
        stringBuilder.append(currentMonth);
        stringBuilder.append(" , DAY_OF_MONTH:");
        stringBuilder.append(currentDay);
        stringBuilder.append(" , HOUR_OF_DAY:");
        stringBuilder.append(currentHour);
        stringBuilder.append(" , MINUTE:");
        stringBuilder.append(currentMinute);
        stringBuilder.append(" , month:");
        stringBuilder.append(this.currentMonth);
        stringBuilder.append(" , day:");
        stringBuilder.append(this.currentDay);
        stringBuilder.append(" , hour:");
        stringBuilder.append(this.currentHour);
        stringBuilder.append(" , min:");
        stringBuilder.append(this.currentMinute);
        stringBuilder.append(" , maxDay:");
        stringBuilder.append(maxDay);
        Logger.debug(tag, stringBuilder.toString());
    }

    /**
     * Receives the picker, the selected time in epoch millis, and the AM flag, which only has
     * meaning in 12-hour mode.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(EndTimePicker endTimePicker, long timeMillis, boolean isAm);
    }

}
