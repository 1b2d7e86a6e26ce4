package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of the guard tab's sync state (P/guard/state): the child device plays
 * along at once, so every push the app asks about counts as acknowledged.
 */
public final class GuardRoutes {
    private GuardRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("push/queryPushState", body -> {
            JsonObject request = body.has("request") && body.get("request").isJsonObject()
                    ? body.getAsJsonObject("request") : new JsonObject();
            JsonElement ids = request.get("pushIds");
            return ids != null && ids.isJsonArray() ? ids : new JsonArray();
        });
    }
}
