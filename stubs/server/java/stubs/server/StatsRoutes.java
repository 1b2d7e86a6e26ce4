// Stand-in for the stats SDK's upload service (not the real service): keeps each uploaded text in
// memory and answers with an address for it.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsRoutes {

    /** State name of the uploads: each one's envelope request {clientType, txt, txtName}. */
    public static final String UPLOADS = "stats.uploads";

    private StatsRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("child-mobile-basics/upload", body -> {
            JsonObject upload = StandInServer.request(body);
            uploads(server).add(upload);
            System.out.println("[stand-in server] stats upload " + StandInServer.getString(upload, "txtName"));
            return server.baseUrl() + "child-mobile-basics/logs/" + StandInServer.getString(upload, "txtName");
        });
    }

    public static List<JsonObject> uploads(StandInServer server) {
        return server.state(UPLOADS, CopyOnWriteArrayList::new);
    }
}
