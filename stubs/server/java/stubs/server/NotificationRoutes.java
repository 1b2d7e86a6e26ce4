package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server routes of the notification tab's health reminds: the child side's detail of each
 * remind comes from its records ("healthRemindDetails", each {id, items, appList}); a remind with
 * no record has an empty detail.
 */
public final class NotificationRoutes {
    private NotificationRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("healthRemind/getDetail", body -> {
            long id = StandInServer.getLong(StandInServer.request(body), "id", 0);
            for (JsonElement e : server.childRecords("healthRemindDetails")) {
                if (StandInServer.getLong(e.getAsJsonObject(), "id", -1) == id) {
                    return e;
                }
            }
            return new JsonObject();
        });
    }
}
