/*
 * Presents hour, minute and AM/PM wheels, keeps the hour, minute and amFlag fields in step with
 * them, and reports each change to an OnTimeChangedListener. initViews builds the label arrays.
 * setupWheelListeners installs those arrays, attaches the three listeners and calls
 * syncWithCalendar to move the wheels to the current clock time. In 12-hour mode the hour field
 * holds the displayed 1 to 12 value and amFlag holds the half of the day; getCurrentHour converts
 * the pair back to 0 to 23. Changing the hour labels or the 24-hour setting reruns
 * setupWheelListeners, so the wheels return to the current time.
 */
package com.dalrira.parent.lock.parent.alarm.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dalrira.parent.lock.parent.R;
import com.dalralia.homeworkremind.view.WheelView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class TimePicker extends FrameLayout {
   public Locale locale;
   public TimePicker.OnTimeChangedListener listener;
   /**
    * true means AM and selects index 0 of amPmStrings; false selects index 1.
    */
   public boolean amFlag;
   public String[] hourData;
   public int amPmValue;
   public String[] minuteData;
   public WheelView hourWheel;
   public WheelView minuteWheel;
   public String[] amPmData;
   public Calendar calendar;
   public int minute;
   public WheelView amPmWheel;
   /**
    * Read once in the constructor from DateFormatSymbols for the default locale. Index 0 is the AM
    * text and index 1 the PM text.
    */
   public final String[] amPmStrings;
   public static final TimePicker.OnTimeChangedListener EMPTY_LISTENER = new TimePicker.OnTimeChangedListener() {
      @Override
      public void onTimeChanged(TimePicker picker, int hour, int minute, boolean am) {
      }
   };
   public int hour;
   /**
    * Defaults to false, so a new picker starts in 12-hour mode with labels 1 to 12.
    */
   public boolean is24Hour;

   public TimePicker(Context context) {
      this(context, (AttributeSet)null);
   }

   public TimePicker(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.hourWheel = null;
      this.minuteWheel = null;
      this.amPmWheel = null;
      this.hour = 0;
      this.minute = 0;
      this.hourData = null;
      this.minuteData = null;
      this.amPmData = null;
      this.calendar = null;
      this.setCurrentLocale(Locale.getDefault());
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      inflater.inflate(R.layout.alarm_time_picker_layout, this, true);
      // Must come before initViews, which builds the AM/PM labels from these strings.
      this.amPmStrings = (new DateFormatSymbols()).getAmPmStrings();
      this.initViews(context);
   }

   private void setCurrentLocale(Locale newLocale) {
      if (!newLocale.equals(this.locale)) {
         this.locale = newLocale;
         Calendar.getInstance(newLocale);
      }
   }

   public String[] getAPMArray() {
      return new String[]{this.amPmStrings[0], this.amPmStrings[1]};
   }

   /**
    * In 12-hour mode hour is 1 to 12. With amFlag set, 12 gives 0 and 7 gives 7; without it, 12
    * gives 12 and 3 gives 15.
    */
   public int getCurrentHour() {
      int current = this.hour;
      if (this.is24HourView()) {
         return current;
      } else {
         return this.amFlag ? current % 12 : current % 12 + 12;
      }
   }

   public int getCurrentMinute() {
      return this.minute;
   }

   /**
    * In 12-hour mode the 0 to 23 hour is folded back to 1 to 12. For example, 15 with PM and
    * minute 5 gives "PM  03:05": the label adds one space and the hour adds its own leading space.
    */
   public String getCurrentTimeString() {
      int currentHour = this.getCurrentHour();
      int currentMinute = this.getCurrentMinute();
      if (this.is24HourView()) {
         return (currentHour < 10 ? "0" + currentHour : "" + currentHour) + (currentMinute < 10 ? ":0" + currentMinute : ":" + currentMinute);
      } else {
         int amPmIndex;
         if (this.amFlag) {
            amPmIndex = 0;
         } else {
            amPmIndex = 1;
         }

         if (!this.amFlag && currentHour > 12) {
            currentHour -= 12;
         } else if (currentHour == 0) {
            currentHour = 12;
         }

         return this.amPmStrings[amPmIndex] + " " + (currentHour < 10 ? " 0" + currentHour : " " + currentHour) + (currentMinute < 10 ? ":0" + currentMinute : ":" + currentMinute);
      }
   }

   public String[] getHourArray() {
      String[] hours;
      int i;
      if (this.is24Hour) {
         hours = new String[24];

         for(i = 0; i < 24; ++i) {
            String text;
            if (i < 10) {
               text = "0" + i;
            } else {
               text = "" + i;
            }

            hours[i] = text;
         }
      } else {
         hours = new String[12];

         for(i = 0; i < 12; ++i) {
            hours[i] = "" + (i + 1);
         }
      }

      return hours;
   }

   public String[] getMinArray() {
      String[] minutes = new String[60];

      for(int i = 0; i < 60; ++i) {
         String text;
         if (i < 10) {
            text = "0" + i;
         } else {
            text = "" + i;
         }

         minutes[i] = text;
      }

      return minutes;
   }

   // Returns the index of the value in the array, or 0 when it is not found.
   public int findIndex(String value, String[] values) {
      int found = 0;

      for(int i = 0; i < values.length; ++i) {
         if (value.equals(values[i])) {
            found = i;
            break;
         }
      }

      return found;
   }

   /**
    * In 12-hour mode the labels run 1 to 12, so index i shows i + 1. In 24-hour mode they run 00
    * to 23, so the index equals the hour. syncWithCalendar and setCurrentHour build their search
    * strings in these same formats.
    */
   public final String[] buildHourArray() {
      String[] hours;
      int i;
      if (this.is24Hour) {
         hours = new String[24];

         for(i = 0; i < 24; ++i) {
            String text;
            if (i < 10) {
               text = "0" + i;
            } else {
               text = "" + i;
            }

            hours[i] = text;
         }
      } else {
         hours = new String[12];

         for(i = 0; i < 12; ++i) {
            hours[i] = "" + (i + 1);
         }
      }

      return hours;
   }

   public void initViews(Context context) {
      this.hourWheel = (WheelView)this.findViewById(R.id.time_hour);
      this.minuteWheel = (WheelView)this.findViewById(R.id.time_minute);
      this.amPmWheel = (WheelView)this.findViewById(R.id.time_apm);
      this.hourWheel.setHintText(context.getString(R.string.alarm_timePicker_unit_hour));
      this.minuteWheel.setHintText(context.getString(R.string.alarm_timePicker_unit_minute));
      Resources resources = context.getResources();
      int selectedTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_selected_text_size);
      int normalTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_normal_text_size);
      int disappearTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_disappear_text_size);
      this.amPmWheel.setTextSizes(selectedTextSize, normalTextSize, disappearTextSize);
      this.hourWheel.setTextSizes(selectedTextSize, normalTextSize, disappearTextSize);
      this.minuteWheel.setTextSizes(selectedTextSize, normalTextSize, disappearTextSize);
      // Installed before setupWheelListeners so the dispatches fired by the initial sync reach a
      // no-op listener.
      this.setOnTimeChangedListener(EMPTY_LISTENER);
      // The label arrays must exist before setupWheelListeners, which hands them to the wheels.
      this.hourData = this.buildHourArray();
      this.amPmData = this.getAPMArray();
      this.minuteData = this.getMinArray();
      this.setupWheelListeners();
   }

   public boolean is24HourView() {
      return this.is24Hour;
   }

   public final void dispatchTimeChanged() {
      this.sendAccessibilityEvent(4);
      if (this.listener != null) {
         this.listener.onTimeChanged(this, this.getCurrentHour(), this.getCurrentMinute(), this.amFlag);
      }

   }

   /**
    * Creates a new calendar on each call, so every call snaps the wheels back to the current time.
    * The listeners parse labels with Integer.parseInt, so every hour and minute label must be
    * numeric.
    */
   public final void setupWheelListeners() {
      this.calendar = Calendar.getInstance();
      this.hourWheel.setDisplayedValues(this.hourData);
      this.minuteWheel.setDisplayedValues(this.minuteData);
      this.amPmWheel.setDisplayedValues(this.amPmData);
      this.hourWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
         @Override
         public void onChanged(WheelView view, int oldValue, int newValue) {
            TimePicker.this.hour = Integer.parseInt(TimePicker.this.hourData[TimePicker.this.hourWheel.getValue()]);
            // oldValue indexes hourData, so oldHour is the label the wheel left. In 12-hour labels
            // only 11 and 12 sum to 23, whichever way the wheel moves.
            int oldHour = Integer.parseInt(TimePicker.this.hourData[oldValue]);
            // In 12-hour mode, moving between 11 and 12 flips AM/PM.
            if (!TimePicker.this.is24Hour && oldHour + TimePicker.this.hour == 23) {
               TimePicker.this.amFlag = !TimePicker.this.amFlag;
               int amPmIndex;
               if (!TimePicker.this.amFlag) {
                  amPmIndex = 1;
               } else {
                  amPmIndex = 0;
               }

               // Moves the AM/PM wheel to the label for the new flag; findIndex falls back to
               // index 0, the AM text, if that label is absent.
               WheelView wheel = TimePicker.this.amPmWheel;
               int position = TimePicker.this.findIndex(TimePicker.this.amPmStrings[amPmIndex], TimePicker.this.amPmData);
               wheel.setValue(position);
            }

            TimePicker.this.dispatchTimeChanged();
         }
      });
      this.amPmWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
         @Override
         public void onChanged(WheelView view, int oldValue, int newValue) {
            // Index 0 is AM and 1 is PM, matching getAPMArray; any other index leaves amFlag
            // unchanged.
            TimePicker.this.amPmValue = newValue;
            if (0 == newValue) {
               TimePicker.this.amFlag = true;
            } else if (newValue == 1) {
               TimePicker.this.amFlag = false;
            }

            if (!TimePicker.this.is24HourView()) {
               // Re-reads the hour from its wheel so that hour and amFlag describe the same moment
               // before dispatching.
               TimePicker.this.hour = Integer.parseInt(TimePicker.this.hourData[TimePicker.this.hourWheel.getValue()]);
            }

            TimePicker.this.dispatchTimeChanged();
         }
      });
      this.minuteWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
         @Override
         public void onChanged(WheelView view, int oldValue, int newValue) {
            TimePicker.this.minute = Integer.parseInt(TimePicker.this.minuteData[TimePicker.this.minuteWheel.getValue()]);
            TimePicker.this.dispatchTimeChanged();
         }
      });
      this.syncWithCalendar();
   }

   public void syncWithCalendar() {
      // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. For 00:07 in 12-hour mode, the hour label is
      // 12 at index 11, the minute label is 07 at index 7, and setCurrentHour(0) sets AM.
      int hourOfDay = this.calendar.get(11);
      int minuteOfHour = this.calendar.get(12);
      int hourIndex = this.findIndex(this.is24Hour ? (hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay) : "" + (hourOfDay % 12 == 0 ? 12 : hourOfDay % 12), this.hourData);
      int minuteIndex = this.findIndex(minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour, this.minuteData);
      this.hourWheel.setValue(hourIndex);
      // setCurrentHour also sets amFlag, which the AM/PM step below depends on, so it must run
      // first.
      this.setCurrentHour(hourOfDay);
      if (!this.is24Hour) {
         int amPmIndex;
         if (!this.amFlag) {
            amPmIndex = 1;
         } else {
            amPmIndex = 0;
         }

         this.amPmWheel.setValue(this.findIndex(this.amPmStrings[amPmIndex], this.amPmData));
      }

      this.minuteWheel.setDisplayedValues(this.minuteData);
      this.minuteWheel.setValue(minuteIndex);
      // Passes the index as the minute, which holds because minute label i stands for i.
      this.setCurrentMinute(minuteIndex);
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      this.setCurrentLocale(configuration.locale);
   }

   /**
    * In 12-hour mode, 0 becomes 12 AM, 12 stays 12 PM and 15 becomes 3 PM; the resulting 1 to 12
    * value is stored and looked up among the labels. The AM/PM wheel is moved even in 24-hour
    * mode, where it is hidden.
    */
   public void setCurrentHour(int hour) {
      if (!this.is24HourView()) {
         if (hour >= 12) {
            this.amFlag = false;
            if (hour > 12) {
               hour -= 12;
            }
         } else {
            this.amFlag = true;
            if (hour == 0) {
               hour = 12;
            }
         }
      }

      this.hour = hour;
      String prefix = "";
      // 24-hour labels are zero-padded, so 7 is looked up as 07. A value with no label selects
      // index 0.
      if (this.is24HourView() && this.hour < 10) {
         prefix = "0";
      }

      this.hourWheel.setValue(this.findIndex(prefix + this.hour, this.hourData));
      int amPmIndex;
      if (!this.amFlag) {
         amPmIndex = 1;
      } else {
         amPmIndex = 0;
      }

      this.amPmWheel.setValue(this.findIndex(this.amPmStrings[amPmIndex], this.amPmData));
      this.dispatchTimeChanged();
   }

   public void setCurrentMinute(int minute) {
      // Does nothing when the minute is unchanged, so no duplicate event fires. The minute is used
      // directly as the wheel index, which relies on the labels running 00 to 59.
      if (minute != this.getCurrentMinute()) {
         this.minute = minute;
         this.minuteWheel.setValue(minute);
         this.dispatchTimeChanged();
      }
   }

   /**
    * The new labels must be numeric strings in the format syncWithCalendar searches for. Otherwise
    * parsing throws, or the hour falls back to index 0. The call also resets the wheels to the
    * current time.
    */
   public void setHourData(String[] hourData) {
      this.hourData = hourData;
      this.setupWheelListeners();
   }

   public void setHourItemCircle(boolean circle) {
   }

   public void setIs24HourView(boolean is24Hour) {
      // 0 and 8 are View.VISIBLE and View.GONE, so the AM/PM wheel shows only in 12-hour mode. The
      // hour labels are rebuilt for the new mode before the wheels are reset to the current time.
      if (this.is24Hour != is24Hour) {
         this.is24Hour = is24Hour;
         if (!is24Hour) {
            this.amPmWheel.setVisibility(0);
         } else {
            this.amPmWheel.setVisibility(8);
         }

         this.hourData = this.buildHourArray();
         this.setupWheelListeners();
      }
   }

   public void setItemCount(int count) {
   }

   public void setOnTimeChangedListener(TimePicker.OnTimeChangedListener listener) {
      this.listener = listener;
   }

   public interface OnTimeChangedListener {
      /**
       * hour is the 0 to 23 value from getCurrentHour, and am carries amFlag as it stands.
       */
      void onTimeChanged(TimePicker picker, int hour, int minute, boolean am);
   }
}
