/*
 * Shows one wheel of day labels for the 365 days starting today and reports the chosen calendar
 * date to a listener. initViews hands the label building to SettingsHelper.runAsync. The finished
 * labels are installed on the wheel through a main-looper Handler, which also sets dataLoaded.
 * Until that flag is true, setCurrentDay parks its selection as a message with what 10001 that is
 * retried every 50 ms, and wheel movement is ignored. The dateEntries array is the shared table
 * that maps a wheel index to its year, zero-based month and day.
 */
package com.dalrira.parent.lock.parent.alarm.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalrira.parent.lock.parent.R;
import com.dalralia.homeworkremind.view.WheelView;

import com.dalrira.parent.lock.parent.alarm.utils.SettingsHelper;
import com.dalrira.parent.lock.parent.util.Logger;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker extends FrameLayout {
   public Context context;
   public int day;
   /**
    * Becomes true only in the Runnable posted by loadDates, after the wheel has its labels. It
    * gates both the wheel listener and setCurrentDay.
    */
   public boolean dataLoaded;
   public String[] dateValues;
   /**
    * Index i holds the date i days after today, so index 0 is today. The array is allocated in the
    * constructor and filled by getDateOfNextYearByNow.
    */
   public DateTimePicker.DateEntry[] dateEntries;
   public WheelView dateWheel;
   public DateTimePicker.OnDateTimeChangedListener listener;
   public Locale locale;
   public Calendar calendar;
   public Handler handler;
   /**
    * hour and minute keep the zero set in the constructor unless outside code writes these public
    * fields; nothing in this class changes them, so listeners receive them as they stand.
    */
   public int minute;
   public int month;
   public static final DateTimePicker.OnDateTimeChangedListener EMPTY_LISTENER = new DateTimePicker.OnDateTimeChangedListener() {
      @Override
      public void onDateTimeChanged(DateTimePicker picker, int hour, int minute, int year, int month, int day) {
      }
   };
   public int year;
   public int hour;

   public DateTimePicker(Context context) {
      this(context, (AttributeSet)null);
   }

   public DateTimePicker(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public DateTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.dateWheel = null;
      this.hour = 0;
      this.minute = 0;
      this.dateValues = null;
      this.calendar = null;
      // Runs on the main looper so wheel updates happen on the UI thread. Overriding
      // dispatchMessage means the retry logic below runs after the default dispatch of every
      // message sent through this handler.
      this.handler = new Handler(Looper.getMainLooper()) {
         @Override
         public void dispatchMessage(@NonNull Message message) {
            super.dispatchMessage(message);
            // Drops other queued messages with the same what, so several pending date selections
            // collapse into this one. Because the Runnable reads the picker's fields when it runs,
            // the newest stored date still wins.
            DateTimePicker.this.handler.removeMessages(message.what);
            if (message.what == 10001) {
               Runnable task = (Runnable)message.obj;
               if (DateTimePicker.this.dataLoaded) {
                  if (task != null) {
                     task.run();
                     Logger.debug("dispatchMessage, r.run");
                  }
               } else {
                  // Dates are still loading: try again shortly.
                  Message retry = DateTimePicker.this.handler.obtainMessage(10001);
                  retry.obj = task;
                  // The retry carries the same Runnable and repeats every 50 ms until loadDates
                  // has finished.
                  DateTimePicker.this.handler.sendMessageDelayed(retry, 50L);
                  Logger.debug("dispatchMessage, 1, send MSG_UPDATE_DATE");
               }

            }
         }
      };
      this.dataLoaded = false;
      // Always 365 slots, one per day from today onward. A span that includes 29 February
      // therefore ends one day short of the same date next year.
      this.dateEntries = new DateTimePicker.DateEntry[365];
      this.setCurrentLocale(Locale.getDefault());
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      inflater.inflate(R.layout.alarm_date_time_picker_layout, this, true);
      // Must be set before initViews, because the label builder started there formats each date
      // with this.context.
      this.context = this.getContext();
      this.initViews(context);
   }

   /**
    * Replaces every slot of dateEntries with a fresh DateEntry, then walks a Calendar forward one
    * day at a time. Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, and add(5, 1)
    * carries into the next month and year, so 31 December is followed by 1 January with month 0.
    * Returns the labels in the same order, or null if anything throws.
    */
   private String[] getDateOfNextYearByNow() {
      String[] dates = new String[365];
      int index = 0;
      DateTimePicker.DateEntry[] entries = this.dateEntries;
      int count = entries.length;

      int i;
      for(i = 0; i < count; ++i) {
         entries[i] = new DateTimePicker.DateEntry();
      }

      try {
         Calendar cursor = Calendar.getInstance();
         // Captured once and passed with every date, so all labels are formatted against the same
         // starting instant.
         long nowMillis = cursor.getTimeInMillis();
         this.dateEntries[0].year = cursor.get(1);
         this.dateEntries[0].month = cursor.get(2);
         this.dateEntries[0].day = cursor.get(5);
         this.dateEntries[0].displayText = SettingsHelper.formatDateLabel(this.context, nowMillis, cursor.get(1), cursor.get(2), cursor.get(5));
         cursor.add(5, 1);
         this.dateEntries[1].year = cursor.get(1);
         this.dateEntries[1].month = cursor.get(2);
         this.dateEntries[1].day = cursor.get(5);
         this.dateEntries[1].displayText = SettingsHelper.formatDateLabel(this.context, nowMillis, cursor.get(1), cursor.get(2), cursor.get(5));
         cursor.add(5, 1);
         this.dateEntries[2].year = cursor.get(1);
         this.dateEntries[2].month = cursor.get(2);
         this.dateEntries[2].day = cursor.get(5);
         this.dateEntries[2].displayText = SettingsHelper.formatDateLabel(this.context, nowMillis, cursor.get(1), cursor.get(2), cursor.get(5));

         for(i = 3; i < 365; ++i) {
            cursor.add(5, 1);
            this.dateEntries[i].year = cursor.get(1);
            this.dateEntries[i].month = cursor.get(2);
            this.dateEntries[i].day = cursor.get(5);
            this.dateEntries[i].displayText = SettingsHelper.formatDateLabel(this.context, nowMillis, cursor.get(1), cursor.get(2), cursor.get(5));
         }

         while(index < 365) {
            dates[index] = this.dateEntries[index].displayText;
            ++index;
         }

         return dates;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private String[] getHourArray() {
      String[] hours = new String[24];

      for(int i = 0; i < 24; ++i) {
         String text;
         if (i < 10) {
            text = "0" + i;
         } else {
            text = "" + i;
         }

         hours[i] = text;
      }

      return hours;
   }

   /**
    * Builds the labels on whatever thread runAsync uses, then posts to the main-looper handler.
    * The wheel gets its labels before dataLoaded is set, so listeners never index a table the
    * wheel does not show yet.
    */
   private void loadDates() {
      this.dateValues = this.getDateOfNextYearByNow();
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            DateTimePicker.this.dateWheel.setDisplayedValues(DateTimePicker.this.dateValues);
            DateTimePicker.this.dataLoaded = true;
         }
      });
   }

   private void setCurrentLocale(Locale newLocale) {
      if (!newLocale.equals(this.locale)) {
         this.locale = newLocale;
      }
   }

   public void initViews(Context context) {
      this.dateWheel = (WheelView)this.findViewById(R.id.time_date);
      // Label building starts here and may finish later, so the setToToday call reached through
      // setupWheelListeners may be deferred.
      SettingsHelper.runAsync(this::loadDates);
      Resources resources = context.getResources();
      int selectedTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_selected_text_size);
      int normalTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_normal_text_size);
      int disappearTextSize = resources.getDimensionPixelOffset(R.dimen.alarm_wheel3dviewui40_disappear_text_size);
      this.dateWheel.setTextSizes(selectedTextSize, normalTextSize, disappearTextSize);
      this.dateWheel.setWrapSelectorWheel(false);
      this.setOnDateTimeChangedListener(EMPTY_LISTENER);
      this.setupWheelListeners();
   }

   public String getCurrentDateString() {
      // Reads the label at the wheel's current index, so it reflects whatever labels loadDates
      // installed.
      return this.dateWheel.getDisplayedValues()[this.dateWheel.getValue()];
   }

   public int getCurrentHour() {
      return this.hour;
   }

   public int getCurrentMinute() {
      return this.minute;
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

   public final void notifyDateTimeChanged() {
      // 4 is AccessibilityEvent.TYPE_VIEW_SELECTED. initViews installs EMPTY_LISTENER, and the
      // null check covers a listener later set to null.
      this.sendAccessibilityEvent(4);
      if (this.listener != null) {
         this.listener.onDateTimeChanged(this, this.getCurrentHour(), this.getCurrentMinute(), this.year, this.month, this.day);
      }

   }

   /**
    * month uses Calendar's zero-based numbering, matching DateEntry. The date is stored at once,
    * but the wheel moves only when the lookup runs.
    */
   public void setCurrentDay(final int year, final int month, final int day) {
      this.year = year;
      this.month = month;
      this.day = day;
      Logger.debug("setCurrentDay, year=" + year + ", month=" + month + ", day=" + day);
      Runnable selectDay = new Runnable() {
         @Override
         public void run() {
            // Defaults to index 0, so a date outside the 365-day window, such as yesterday,
            // selects today.
            int found = 0;

            for(int i = 0; i < 365; ++i) {
               // Reads the picker's fields, not the parameters, so a deferred run selects whatever
               // date was stored last.
               if (DateTimePicker.this.dateEntries[i].year == DateTimePicker.this.year && DateTimePicker.this.dateEntries[i].month == DateTimePicker.this.month && DateTimePicker.this.dateEntries[i].day == DateTimePicker.this.day) {
                  found = i;
                  break;
               }
            }

            DateTimePicker.this.dateWheel.setValue(found);
         }
      };
      if (this.dataLoaded) {
         selectDay.run();
      } else {
         // Defer until the date list has been loaded.
         Message message = Message.obtain();
         message.what = 10001;
         message.obj = selectDay;
         this.handler.sendMessageDelayed(message, 50L);
      }
   }

   public final void setupWheelListeners() {
      // Captured once here, so setToToday uses this instant rather than the time it is called.
      this.calendar = Calendar.getInstance();
      this.dateWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
         @Override
         public void onChanged(WheelView view, int oldValue, int newValue) {
            // Uses the wheel's current index rather than newValue. Scrolling before the table is
            // loaded reports nothing.
            if (DateTimePicker.this.dataLoaded) {
               int value = DateTimePicker.this.dateWheel.getValue();
               DateTimePicker.this.year = DateTimePicker.this.dateEntries[value].year;
               DateTimePicker.this.month = DateTimePicker.this.dateEntries[value].month;
               DateTimePicker.this.day = DateTimePicker.this.dateEntries[value].day;
               DateTimePicker.this.notifyDateTimeChanged();
            }

         }
      });
      this.setToToday();
   }

   public void setToToday() {
      this.setCurrentDay(this.calendar.get(1), this.calendar.get(2), this.calendar.get(5));
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Only records the locale; the date labels already built are not regenerated.
      this.setCurrentLocale(configuration.locale);
   }

   public void setOnDateTimeChangedListener(DateTimePicker.OnDateTimeChangedListener listener) {
      this.listener = listener;
   }

   /**
    * One row of the date table: a label and the Calendar year, zero-based month and day it stands
    * for.
    */
   public static final class DateEntry {
      public String displayText;
      public int year;
      public int month;
      public int day;

      public DateEntry() {
      }
   }

   public interface OnDateTimeChangedListener {
      void onDateTimeChanged(DateTimePicker picker, int hour, int minute, int year, int month, int day);
   }
}
