// Stand-in for the stats service's core (outside code, not rebuilt): a Bundle's values as a JSON object.
package lib.sdk.core.report.abtest;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        if (bundle == null) {
            return null;
        }
        JSONObject o = new JSONObject();
        for (String key : bundle.keySet()) {
            o.put(key, JSONObject.wrap(bundle.get(key)));
        }
        return o;
    }
}
