// Stand-in for the self-update core (outside code, not rebuilt): the check interval, one day.
package internal.update.core.util;

public final class UpdateSettings {
    private static final UpdateSettings INSTANCE = new UpdateSettings();

    public static UpdateSettings getInstance() {
        return INSTANCE;
    }

    public long getInterval() {
        return 24L * 60 * 60 * 1000;
    }
}
