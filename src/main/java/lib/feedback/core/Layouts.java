package lib.feedback.core;

import com.dalrira.parent.lock.parent.R;

/** The layouts of the feedback history and detail screens. */
public final class Layouts {
    public static final int activity_history = R.layout.feedback_history;
    public static final int history_footer = R.layout.feedback_history_footer;
    public static final int item_history = R.layout.feedback_history_item;
    public static final int activity_detail = R.layout.feedback_detail;
    public static final int item_detail_image = R.layout.feedback_detail_image_item;

    private Layouts() {
    }
}
