// Stand-in for the feedback SDK's upload server (not the real service): keeps each feedback and
// log part it is sent in memory and answers in that server's own form {"code":200,"id":...}.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedbackRoutes {

    /** State name of the feedback received: each one's JSON (a picture form is kept as its raw text). */
    public static final String FEEDBACKS = "feedback.received";
    /** State name of the log parts, completion and missing-file reports received (raw text). */
    public static final String REPORTS = "feedback.reports";

    private FeedbackRoutes() {
    }

    public static void register(StandInServer server) {
        AtomicLong ids = server.state("feedback.ids", () -> new AtomicLong(1000));
        server.rawRoute("feedback/submit", body -> {
            feedbacks(server).add(body);
            return ok("fb_" + ids.incrementAndGet());
        });
        for (String path : new String[]{"feedback/log", "feedback/complete", "feedback/missing"}) {
            server.rawRoute(path, body -> {
                reports(server).add(path + " " + body);
                return ok(null);
            });
        }
    }

    public static List<String> feedbacks(StandInServer server) {
        return server.state(FEEDBACKS, CopyOnWriteArrayList::new);
    }

    public static List<String> reports(StandInServer server) {
        return server.state(REPORTS, CopyOnWriteArrayList::new);
    }

    /** The JSON of a feedback sent without pictures. */
    public static JsonObject parse(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String ok(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        o.addProperty("id", id);
        return o.toString();
    }
}
