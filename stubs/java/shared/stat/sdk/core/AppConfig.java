// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's app settings holder; nothing is read from it.
package shared.stat.sdk.core;

public class AppConfig {
}
