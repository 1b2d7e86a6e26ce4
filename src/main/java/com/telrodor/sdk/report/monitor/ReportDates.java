package com.telrodor.sdk.report.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Days (yyyyMMdd) kept for the upload rules: the day reporting starts, the day of the last upload.
 */
public final class ReportDates {

    public enum Field {
        StartDate, LastSendDate
    }

    private static final String PREFS = "report_dates";

    private ReportDates() {
    }

    /** True when no day is kept under the field or the kept day is before today. */
    public static boolean checkDate(Context context, String field) {
        String day = prefs(context).getString(field, null);
        return day == null || day.compareTo(today()) < 0;
    }

    /** Keeps today under the field. */
    public static void saveDate(Context context, String field) {
        prefs(context).edit().putString(field, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
