package app.core.schedule;

import com.dalrira.parent.lock.parent.R;

/** The schedule's string resources under the names its screens use. */
public final class StringResources {
    public static final int cancel = R.string.schedule_cancel;
    public static final int confirm = R.string.schedule_confirm;
    public static final int continueLabel = R.string.schedule_continue;
    public static final int coverConfirm = R.string.schedule_cover_confirm;
    public static final int defaultAdvanceTime = R.string.schedule_default_advance_time;
    public static final int discardChangesMessage = R.string.schedule_discard_changes;
    public static final int evenWeeks = R.string.schedule_even_weeks;
    public static final int oddWeeks = R.string.schedule_odd_weeks;
    public static final int exitConfirm = R.string.schedule_exit_confirm;
    public static final int exit_confirm_button = R.string.schedule_exit_confirm;
    public static final int exit_confirm_message = R.string.schedule_exit_time_message;
    public static final int selectWeeksTitle = R.string.schedule_select_weeks_title;
}
