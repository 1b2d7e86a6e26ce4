// Stand-in for the stats service's core (outside code, not rebuilt): the survival report, sends nothing here.
package shared.stat.sdk.core.startup;

import android.content.Context;

public final class SurvivalFeedback {
    public static void send(Context context) {
    }
}
