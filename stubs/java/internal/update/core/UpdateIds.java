// Stand-in for the self-update core (outside code, not rebuilt): the view ids of its popup layout.
package internal.update.core;

import com.dalrira.parent.lock.parent.R;

public final class UpdateIds {
    public static final int CHECKING_CONTAINER = R.id.update_checking_layout;
    public static final int CONTENT_CONTAINER = R.id.update_content_layout;
    public static final int BUTTON_CONTAINER = R.id.update_button_layout;
    public static final int PROGRESS_CONTAINER = R.id.update_progress_layout;
    public static final int PROGRESS_BAR = R.id.update_progress_bar;
    public static final int PROGRESS_TEXT = R.id.update_progress_text;
    public static final int PROGRESS_VIEW = R.id.update_checking_progress;
    public static final int TITLE_TEXT = R.id.update_title;
    public static final int POPUP_IMAGE = R.id.update_popup_image;
    public static final int PLACEHOLDER_IMAGE = R.id.update_placeholder_image;
    public static final int VERSION_TEXT = R.id.update_version;
    public static final int SIZE_TEXT = R.id.update_size;
    public static final int CONTENT_TEXT = R.id.update_content;
    public static final int HINT_TEXT = R.id.update_hint;
    public static final int UPDATE_BUTTON = R.id.update_button;
    public static final int INSTALL_BUTTON = R.id.update_install_button;
    public static final int CANCEL_BUTTON = R.id.update_cancel_button;
    public static final int CLOSE_IMAGE = R.id.update_close_image;
    public static final int CLOSE_BUTTON = R.id.update_checking_close;
}
