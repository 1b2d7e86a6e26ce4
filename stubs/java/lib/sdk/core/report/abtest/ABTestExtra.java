// Stand-in for the stats service's core (outside code, not rebuilt): extra A/B test settings; none are set here.
package lib.sdk.core.report.abtest;

public class ABTestExtra {
}
