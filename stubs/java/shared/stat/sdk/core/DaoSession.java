// Stand-in for the stats service's core (outside code, not rebuilt): a task run on the SDK's executor.
package shared.stat.sdk.core;

public abstract class DaoSession implements Runnable {

    public final boolean critical;

    public DaoSession(boolean critical) {
        this.critical = critical;
    }

    public abstract void runTask();

    @Override
    public void run() {
        runTask();
    }
}
