// Stand-in for the self-update core (outside code, not rebuilt): sets no alarm, as there is no update server.
package internal.update.core.util;

import android.content.Context;

public final class AlarmScheduler {
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(Context context, long delayMillis) {
    }
}
