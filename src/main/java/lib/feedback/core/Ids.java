package lib.feedback.core;

import com.dalrira.parent.lock.parent.R;

/** The view ids of the feedback history and detail screens. */
public final class Ids {
    public static final int history_list = R.id.history_list;
    public static final int empty_view = R.id.empty_view;
    public static final int time_text = R.id.time_text;
    public static final int item_id_text = R.id.item_id_text;
    public static final int status_text = R.id.status_text;
    public static final int size_text = R.id.size_text;
    public static final int image_grid = R.id.image_grid;
    public static final int content_text = R.id.content_text;
    public static final int contact_text = R.id.contact_text;
    public static final int image_label = R.id.image_label;
    public static final int id_text = R.id.id_text;
    public static final int image_view = R.id.image_view;
    public static final int placeholder_image = R.id.placeholder_image;

    private Ids() {
    }
}
