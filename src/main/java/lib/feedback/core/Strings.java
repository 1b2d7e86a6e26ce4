package lib.feedback.core;

import com.dalrira.parent.lock.parent.R;

/** The texts of the feedback history and detail screens. */
public final class Strings {
    public static final int loading = R.string.feedback_loading;
    public static final int history_title = R.string.feedback_history_title;
    public static final int status_uploading = R.string.feedback_status_uploading;
    public static final int status_no_network = R.string.feedback_status_no_network;
    public static final int status_wait_wifi = R.string.feedback_status_wait_wifi;
    public static final int status_completed = R.string.feedback_status_completed;
    public static final int status_resend = R.string.feedback_status_resend;
    public static final int delete_message = R.string.feedback_delete_message;
    public static final int delete = R.string.feedback_delete;
    public static final int detail_title = R.string.feedback_detail_title;
    public static final int detail_id_prefix = R.string.feedback_detail_id_prefix;

    private Strings() {
    }
}
