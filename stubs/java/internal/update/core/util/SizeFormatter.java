// Stand-in for the self-update core (outside code, not rebuilt): a file size as text.
package internal.update.core.util;

import java.util.Locale;

public final class SizeFormatter {
    public static String format(long bytes) {
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
