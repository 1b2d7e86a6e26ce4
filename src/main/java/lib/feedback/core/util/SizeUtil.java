package lib.feedback.core.util;

import java.util.Locale;

/**
 * Byte counts as the history list shows them, in M with one decimal (e.g. 1.5M).
 */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
