// Stand-in for the stats service's core (outside code, not rebuilt): event tagging, does nothing here.
package shared.stat.sdk.core.event;

import android.content.Context;

public final class TagHelper {
    public static void addTaggedEvent(Context context, String eventId) {
    }
}
