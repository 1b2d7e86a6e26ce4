// Stand-in for the analytics SDK's log switch (outside code): it only keeps the debug flag.
package lib.common.stats.kit.log;

public final class StatsLog {
    private static boolean debug;

    private StatsLog() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
