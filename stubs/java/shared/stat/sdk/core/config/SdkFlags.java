// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's log switch.
package shared.stat.sdk.core.config;

public final class SdkFlags {
    public static boolean logEnabled;
}
