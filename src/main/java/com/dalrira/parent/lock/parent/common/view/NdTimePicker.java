/*
 * A time picker built from hour, minute and AM/PM wheels plus a fixed ":" divider wheel, all
 * inflated from a layout. The wheel callbacks attached in setupWheelListeners update the hour,
 * minute and isPm fields and call notifyTimeChanged, which reports a 0 to 23 hour to the listener.
 * setTime, setCurrentHour and setCurrentMinute push values the other way, onto the wheels.
 * setupWheelListeners needs the label arrays built first and runs again whenever they change.
 * During construction scaledDensity is made equal to density, so the sizes set then ignore the
 * font scale, and it is restored afterwards.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;
import com.dalralia.homeworkremind.view.WheelView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class NdTimePicker extends FrameLayout {

	/**
	 * In 12-hour mode hour holds 0 to 12, and getCurrentHour turns it back into 0 to 23.
	 */
	private int minute,hour;
	private boolean useHintText = false;
	private int apmIndex;
	private Locale locale;
	/**
	 * True pairs with index 0 of the AM/PM wheel and with amPmStrings[0]; setCurrentHour sets it
	 * for hours below 12.
	 */
	private boolean isPm;
	private static final OnTimeChangedListener EMPTY_LISTENER = new OnTimeChangedListener() {
        public void onTimeChanged(NdTimePicker view, int hourOfDay, int minute, boolean isPm) {
        }
    };

	private WheelView hourWheel = null;
	private WheelView minuteWheel = null;
	private LinearLayout apmLayout = null;
	private WheelView apmWheel = null;
	private WheelView dividerWheel = null;
	private OnDispatchTouchListener touchListener;
    private OnTimeChangedListener timeChangedListener;
	private String[] hourArray = null;
	private String[] minArray  = null;
	private String[] apmArray  = null;
	private String[] dividerArray  = null;
	private final String[] amPmStrings;
    private boolean is24Hour;
	private float savedScaledDensity;

	public interface OnDispatchTouchListener {
		void onDispatchTouch();
	}

    public interface OnTimeChangedListener {
        void onTimeChanged(NdTimePicker view, int hourOfDay, int minute, boolean isPm);
    }

	public NdTimePicker(Context context) {
		this(context, null);
	}

	public NdTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onDispatchTouch();
		}

		return super.dispatchTouchEvent(ev);
	}

	public NdTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NdTimePicker);
        useHintText = a.getBoolean(0, false);
        a.recycle();

		// The Resources' metrics object is changed in place, so the restore at the end of this
		// constructor must run.
		overrideScaledDensity();

        setCurrentLocale(Locale.getDefault());

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.schedle_info_setting_layout, this, true);
		// Built before initViews because getAPMArray copies from it. It follows the default locale
		// at construction time.
		amPmStrings = new DateFormatSymbols().getAmPmStrings();
		initViews(context);
        getResources().getDisplayMetrics().scaledDensity = savedScaledDensity;
	}

    private void setCurrentLocale(Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        Calendar.getInstance(locale);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCurrentLocale(newConfig.locale);
    }

	public void setHourItemCircle(boolean isCircle) {
	}

	public void setItemCount(int offset) {
	}

	public String[] getAPMArray() {
		// Copies the first two entries in order, and the isPm index mapping relies on that order.
		String[] apmArray = new String[2];
		apmArray[0] = amPmStrings[0];
		apmArray[1] = amPmStrings[1];
		return apmArray;
	}

	private String[] getHourArray() {
		String[] hourArray;
		// 24-hour labels are zero-padded ("00" to "23") and 12-hour labels are not ("0" to "11");
		// setCurrentHour builds its lookup text the same way.
		if (is24Hour) {
			hourArray = new String[24];
			for (int i = 0; i < hourArray.length; i++) {
				if (i < 10) {
					hourArray[i] = "0" + i;
				} else {
					hourArray[i] = "" + i;
				}
			}
		} else {
			hourArray = new String[12];
			for (int i = 0; i < hourArray.length; i++) {
				hourArray[i] = "" + i;
			}
		}
		return hourArray;
	}

	private int dpToPx(Context context, float dp) {
	    // Rounds to the nearest pixel. For example, a scaledDensity of 2.75 and 18 dp give 49.5 +
	    // 0.5, so 50.
	    return (int)(context.getResources().getDisplayMetrics().scaledDensity * dp + 0.5f);
	}

	public void setDispatchTouchEventListener(OnDispatchTouchListener t) {
		touchListener = t;
	}

	public void initViews(Context context) {
		hourWheel = (WheelView) findViewById(R.id.time_hour);
		minuteWheel = (WheelView) findViewById(R.id.time_minute);
		apmWheel = (WheelView) findViewById(R.id.time_apm);
		apmLayout = (LinearLayout) findViewById(R.id.time_apm_layout);
		dividerWheel = (WheelView) findViewById(R.id.time_diver);

		// With hint text the ":" divider is hidden and the wheels carry hour and minute labels
		// instead.
		if (useHintText) {
			dividerWheel.setVisibility(INVISIBLE);
			hourWheel.setHintText(getResources().getString(R.string.hour));
		    minuteWheel.setHintText(getResources().getString(R.string.minute));
		} else {
			dividerWheel.setVisibility(VISIBLE);
			hourWheel.setHintText("");
            minuteWheel.setHintText("");
		}
		apmWheel.setTextSizes(dpToPx(context, 18), dpToPx(context, 16),dpToPx(context,16));
		apmWheel.setShowCount(2);
		apmWheel.setType(3);

		dividerWheel.setNormalTextColor(Color.parseColor("#FF000000"));
		dividerWheel.setSelectedTextColor(Color.parseColor("#FF000000"));
		dividerWheel.setShowCount(1);
		dividerWheel.setType(2);
		setOnTimeChangedListener(EMPTY_LISTENER);

		// The arrays must exist before setupWheelListeners, which loads them into the wheels.
		hourArray = getHourArray();
		apmArray = getAPMArray();
		minArray = getMinArray();

		dividerArray = getDividerArray();
		dividerWheel.setData(dividerArray);

        setupWheelListeners();
	}

	public String[] getDividerArray() {
		String[] dividerArray = new String[1];
		dividerArray[0] = ":";
		return dividerArray;
	}

	public void setHourData(String[] hourData) {
		// The labels must parse as integers, because the hour callback runs Integer.parseInt on
		// them.
		hourArray = hourData;
		setupWheelListeners();
	}

	public String[] getMinArray() {
		String[] minArray = new String[60];

		// Index i holds minute i, which setTime and setCurrentMinute rely on when they pass a
		// minute as a wheel index.
		for (int i = 0; i < minArray.length; i++) {
			if (i < 10) {
				minArray[i] = "0" + i;
			} else {
				minArray[i] = "" + i;
			}
		}
		return minArray;
	}

	/**
	 * Linear search that returns the first match, or 0 when nothing matches or the array is empty.
	 * For example, "12" among the 12-hour labels gives 0.
	 */
	public int findIndex(String value, String[] array) {
		int index = 0;

		for (int i = 0; i < array.length; i++) {
			if (value.equals(array[i])) {
				index = i;
				break;
			}
		}

		return index;
	}

	public boolean is24HourView() {
        return is24Hour;
	}

    public void setIs24HourView(boolean is24Hour) {
        // is24Hour starts false, so a first call with false changes nothing.
        if (this.is24Hour == is24Hour) {
            return;
        }

        this.is24Hour = is24Hour;
        
        if (!is24Hour) {
        	apmLayout.setVisibility(View.VISIBLE);
        } else {
        	apmLayout.setVisibility(View.GONE);
        }
        hourArray = getHourArray();
        minArray = getMinArray();
        setupWheelListeners();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        timeChangedListener = onTimeChangedListener;
    }

    public int getCurrentHour() {
        int currentHour = hour;
        if (is24HourView()){
            return currentHour;
        } else {
            if (isPm) {
                return currentHour%12;
            } else {
                return currentHour%12 + 12;
            }
        }
    }

    public int getCurrentMinute() {
        return minute;
    }

    public void setupWheelListeners() {
        Calendar mCalendar = Calendar.getInstance();
        // Wheel data is reloaded on every call. The callbacks read the hourArray and minArray
        // fields when they fire, so they use the current labels.
        hourWheel.setData(hourArray);
        minuteWheel.setData(minArray);
        apmWheel.setData(apmArray);
		hourWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour = Integer.parseInt(hourArray[hourWheel.getValue()]);
				int new_hour = Integer.parseInt(hourArray[newValue]);
				// The wheel already holds newValue here, so the hour before the move comes from
				// oldValue.
				int old_hour = Integer.parseInt(hourArray[oldValue]);
				if (!is24Hour) {
					// Crossing between 11 and 0 in either direction flips isPm and moves the AM/PM
					// wheel to match; in 24-hour mode nothing flips.
					if ((old_hour == 11 && new_hour == 0) || (old_hour == 0 && new_hour == 11)) {
						isPm = !isPm;
						int aIndex = isPm ? 0 : 1;
						apmWheel.setValue((0 + findIndex(amPmStrings[aIndex], apmArray)));
					}
				}
				notifyTimeChanged();
			}
		});

		apmWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				apmIndex = newValue;
				// Index 0 sets isPm to true and index 1 sets it to false; any other index leaves
				// it unchanged.
				if (newValue == 0) {
					isPm = true;
				} else if (1 == newValue) {
					isPm = false;
				}

                if (!is24HourView()) {
                    hour = Integer.parseInt(hourArray[hourWheel.getValue()]);
                }

				notifyTimeChanged();
			}
		});

		minuteWheel.setOnWheelChangedListenerInScrolling(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minute = Integer.parseInt(minArray[minuteWheel.getValue()]);
				notifyTimeChanged();
			}
		});
    }

    private void notifyTimeChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (timeChangedListener != null) {
            // Reports the 0 to 23 hour together with the raw isPm flag.
            timeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), isPm);
        }
    }

    private void overrideScaledDensity() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        savedScaledDensity = metrics.scaledDensity;
        metrics.scaledDensity = metrics.density;
    }

    public void setTime(int hour, int minute) {
    	setCurrentHour(hour);
    	
    	if (!is24Hour) {
			int aIndex = isPm ? 0 : 1;
			apmWheel.setValue((0 + findIndex(amPmStrings[aIndex], apmArray)));
		}
    	
    	// The minute wheel is set directly because setCurrentMinute returns early for an unchanged
    	// minute and would then leave the wheel where it was.
    	minuteWheel.setData(minArray);
    	minuteWheel.setValue(minute);
    	setCurrentMinute(minute);
    }

	/**
	 * Sets the minute.
	 * @param minute The minute.
	 */
	public void setCurrentMinute(int minute) {
		// An unchanged minute returns without notifying, whereas setCurrentHour always notifies.
		if (minute == getCurrentMinute()) {
			return;
		}
		this.minute = minute;
		minuteWheel.setValue(minute);
		notifyTimeChanged();
	}

	public String getCurrentTimeString() {
		int hour = getCurrentHour();
		int minute = getCurrentMinute();
		String timeString;
		if (is24HourView()) {
			// Example: 9:05 in 24-hour mode gives "09:05".
			timeString = "" + ((hour < 10) ? ("0" + hour) : hour);
			timeString += ((minute < 10) ? (":0" + minute) : (":" + minute));
		} else {
			boolean pm = isPm == true;
			int index = pm ? 0 : 1;
			// Example: 15:07 with isPm false becomes 3, giving amPmStrings[1], a space, then "
			// 03:07", so two spaces separate the parts.
			if (!pm && hour > 12) {
				hour = hour - 12;
			}
			timeString = amPmStrings[index] + " ";
			timeString += ((hour < 10) ? (" 0" + hour) : (" " + hour));
			timeString += ((minute < 10) ? (":0" + minute) : (":" + minute));
		}
		return timeString;
	}

	public void setCurrentHour(int hour) {
		if (!is24HourView()) {
			// Examples in 12-hour mode: 15 becomes 3 with isPm false, 12 stays 12 with isPm false,
			// 0 becomes 12 with isPm true, and 9 stays 9 with isPm true.
			if (hour>=12) {
				isPm = false;
				if(hour>12){
					hour = hour - 12;
				}
			}else{
				isPm = true;
				if(hour == 0){
					hour = 12;
				}
			}
		}

		this.hour = hour;
		String curHour = (is24HourView() && this.hour < 10) ? ("0" + this.hour)
				: this.hour + "";
		// A stored 12 in 12-hour mode is not among the labels "0" to "11", so findIndex falls back
		// to index 0.
		hourWheel.setValue(findIndex(curHour, hourArray));

		int index = isPm ? 0 : 1;
		apmWheel.setValue((0 + findIndex(amPmStrings[index], apmArray)));
		notifyTimeChanged();
	}
}
