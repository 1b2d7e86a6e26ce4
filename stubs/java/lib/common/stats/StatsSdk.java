// Stand-in for the maker's statistics SDK set-up (outside code, not the maker's own): it keeps only the cache folder it is given.
package lib.common.stats;

public final class StatsSdk {
    private static String cacheDir;

    private StatsSdk() {}

    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }
}
