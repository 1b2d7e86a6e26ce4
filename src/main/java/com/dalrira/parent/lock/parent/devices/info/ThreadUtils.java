package com.dalrira.parent.lock.parent.devices.info;

import com.dalrira.parent.lock.parent.util.BackgroundRunner;

/** Runs Device's slow look-ups off the caller's thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        BackgroundRunner.backgroundExecutor().execute(runnable);
    }
}
