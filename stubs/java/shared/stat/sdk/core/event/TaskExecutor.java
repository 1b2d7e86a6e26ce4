// Stand-in for the stats service's core (outside code, not rebuilt): one background thread for the SDK's tasks; events are kept in the local store.
package shared.stat.sdk.core.event;

import android.content.Context;

import com.telrodor.sdk.report.AbTestTag;
import com.telrodor.sdk.report.QHStatAgent;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import shared.stat.sdk.core.common.SessionUtil;
import shared.stat.sdk.core.store.DataStore;

public final class TaskExecutor {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stat-sdk");
        t.setDaemon(true);
        return t;
    });

    public static Executor getExecutor(Context context) {
        return EXECUTOR;
    }

    public static void recordEvent(Context context, String eventId, String label, Map<String, String> attributes,
                                   int acc, QHStatAgent.DataUploadLevel level, QHStatAgent.SamplingPlan plan,
                                   String tag, AbTestTag abTestTag) {
        try {
            JSONObject o = new JSONObject();
            o.put("id", eventId);
            o.putOpt("label", label);
            o.put("attributes", new JSONObject(attributes));
            o.put("acc", acc);
            o.put("level", String.valueOf(level));
            DataStore.save(context, SessionUtil.getSessionId(context), o);
        } catch (JSONException ignored) {
        }
    }
}
