// Stand-in for the self-update core (outside code, not rebuilt): the texts of its popup.
package internal.update.core;

import com.dalrira.parent.lock.parent.R;

public final class UpdateStrings {
    public static final int NO_NETWORK = R.string.update_no_network;
    public static final int CONTINUE_DOWNLOAD = R.string.update_continue_download;
    public static final int MOBILE_NETWORK_HINT = R.string.update_mobile_network_hint;
    public static final int DOWNLOADING_HINT = R.string.update_downloading_hint;
    public static final int VERSION_LABEL = R.string.update_version_label;
    public static final int FILE_SIZE_LABEL = R.string.update_file_size_label;
    public static final int UPDATE_CONTENT_HEADER = R.string.update_content_header;
    public static final int START_INSTALL = R.string.update_start_install;
    public static final int DOWNLOAD_FAILED = R.string.update_check_failed;
    public static final int NOTIFICATION_TITLE = R.string.update_notification_title;
}
