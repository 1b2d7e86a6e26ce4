// Stand-in for the stats service's core (outside code, not rebuilt): the SDK's local record store, kept in memory.
package shared.stat.sdk.core.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DataStore {

    private static final List<JSONObject> RECORDS = new ArrayList<>();

    public static synchronized void save(Context context, String sessionId, JSONObject record) {
        RECORDS.add(record);
    }

    public static synchronized boolean isEmpty(Context context) {
        return RECORDS.isEmpty();
    }
}
