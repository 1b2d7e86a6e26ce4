package lib.feedback.core.util;

import com.dalrira.feedback.util.LogUtil;

/**
 * A body of work for a thread or scheduler of the feedback SDK. The subclass overrides one of the
 * body methods; anything it throws is logged instead of killing the thread.
 */
public abstract class TaskRunnable implements Runnable {

    public void execute() {
    }

    public void realRun() {
    }

    public void runSafely() {
    }

    @Override
    public final void run() {
        try {
            execute();
            realRun();
            runSafely();
        } catch (Throwable t) {
            LogUtil.e("TaskRunnable", "task failed: " + t);
        }
    }
}
