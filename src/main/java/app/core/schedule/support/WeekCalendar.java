package app.core.schedule.support;

import java.util.Calendar;

/**
 * The term's week numbering: its start date (month 1-based), the first day of the week, and the
 * week (1-based) that holds today. With no stored start the term starts this week.
 */
public class WeekCalendar {
    private static final Calendar TODAY = Calendar.getInstance();
    public static final int defaultYear = TODAY.get(Calendar.YEAR);
    public static final int defaultMonth = TODAY.get(Calendar.MONTH) + 1;
    public static final int defaultDay = TODAY.get(Calendar.DAY_OF_MONTH);
    public static final int defaultFirstDay = Calendar.MONDAY;

    public static int firstDayOfWeek = defaultFirstDay;
    public static int startYear = defaultYear;
    public static int startMonth = defaultMonth;
    public static int startDay = defaultDay;
    public static int currentWeek = 1;
    public static boolean todayEnabled = true;

    public static void recalculate() {
        Calendar start = Calendar.getInstance();
        start.set(startYear, startMonth - 1, startDay);
        currentWeek = weeksBetween(start, Calendar.getInstance()) + 1;
    }

    /** Whole weeks from the Monday of from's week to the Monday of to's week. */
    public static int weeksBetween(Calendar from, Calendar to) {
        long days = Math.round((monday(to).getTimeInMillis() - monday(from).getTimeInMillis()) / 86400000.0);
        return (int) Math.floorDiv(days, 7L);
    }

    /** Midnight of the Monday of week (1-based) of the term. */
    public static Calendar mondayOfWeek(int week) {
        Calendar c = Calendar.getInstance();
        c.set(startYear, startMonth - 1, startDay);
        c = monday(c);
        c.add(Calendar.DATE, (week - 1) * 7);
        return c;
    }

    private static Calendar monday(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c;
    }
}
