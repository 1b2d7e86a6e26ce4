// Stand-in for the stats service's core (outside code, not rebuilt): builds an error record.
package shared.stat.sdk.core.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventBuilder {
    public static JSONObject buildErrorEvent(String msg, String stack, String type, String eventContext,
                                             long time, String extra) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("msg", msg);
        o.putOpt("stack", stack);
        o.putOpt("type", type);
        o.putOpt("context", eventContext);
        o.put("time", time);
        o.putOpt("extra", extra);
        return o;
    }
}
