// Stand-in for the self-update core (outside code, not rebuilt): its popup layout.
package internal.update.core;

import com.dalrira.parent.lock.parent.R;

public final class UpdateLayouts {
    public static final int POPUP = R.layout.update_check_popup;
}
