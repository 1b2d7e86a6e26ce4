package com.dalrira.parent.lock.parent.util;

/** Closes cursors and streams, ignoring a null one and any failure. */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // already closed or broken: nothing to do
        }
    }

    public static void closeSafely(AutoCloseable closeable) {
        closeQuietly(closeable);
    }

    public static void close(AutoCloseable closeable) {
        closeQuietly(closeable);
    }
}
