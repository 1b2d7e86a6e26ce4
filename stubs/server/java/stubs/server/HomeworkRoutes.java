// Stand-in for the app's server (not the real service): the homework reminder paths. The child
// device's homework records come from the data file's "homework" kind (or a POST to
// /standin/child/homework); what the parent deletes or marks done is kept in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeworkRoutes {
    /** The server's code for a homework that does not exist (deleted). */
    public static final int CODE_NO_EXIST = 440001;

    private HomeworkRoutes() {
    }

    public static void register(StandInServer server) {
        Set<Long> deleted = server.state("homework.deleted", ConcurrentHashMap::newKeySet);
        Map<Long, Integer> status = server.state("homework.status", ConcurrentHashMap::new);

        server.route("homework/parent/list", body -> {
            JsonObject req = req(body);
            long childId = StandInServer.getLong(req, "childId", StandInServer.childId(body));
            int page = (int) StandInServer.getLong(req, "page", 1);
            int pageSize = (int) StandInServer.getLong(req, "pageSize", 20);
            JsonArray all = new JsonArray();
            for (JsonElement e : server.childRecords("homework")) {
                JsonObject o = e.getAsJsonObject();
                if (StandInServer.getLong(o, "childId", 0) == childId && !deleted.contains(id(o))) {
                    all.add(withStatus(o, status));
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < all.size() && i < page * pageSize; i++) {
                list.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", System.currentTimeMillis());
            data.addProperty("total", all.size());
            data.add("homeworkList", list);
            return data;
        });

        server.route("homework/parent/detail", body -> {
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", System.currentTimeMillis());
            data.add("detail", withStatus(find(server, deleted, body), status));
            return data;
        });

        server.route("homework/parent/done", body -> {
            status.put(id(find(server, deleted, body)), 1);
            return null;
        });

        server.route("homework/parent/delete", body -> {
            JsonObject req = req(body);
            long childId = StandInServer.getLong(req, "childId", StandInServer.childId(body));
            int removed = 0;
            for (JsonElement e : req.getAsJsonArray("removeHomeworkIdList")) {
                if (record(server, deleted, childId, e.getAsLong()) != null) {
                    deleted.add(e.getAsLong());
                    removed++;
                }
            }
            if (removed == 0) {
                throw new StandInServer.Fail(CODE_NO_EXIST, "作业不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("timestamp", System.currentTimeMillis());
            return data;
        });
    }

    /** The request's fields: the envelope's "request", or the body itself when it is sent bare. */
    private static JsonObject req(JsonObject body) {
        JsonObject r = StandInServer.request(body);
        return r.size() > 0 ? r : body;
    }

    private static long id(JsonObject o) {
        return StandInServer.getLong(o, "id", 0);
    }

    private static JsonObject withStatus(JsonObject o, Map<Long, Integer> status) {
        JsonObject copy = o.deepCopy();
        Integer s = status.get(id(o));
        if (s != null) {
            copy.addProperty("status", s);
        }
        return copy;
    }

    private static JsonObject record(StandInServer server, Set<Long> deleted, long childId, long id) {
        if (deleted.contains(id)) {
            return null;
        }
        for (JsonElement e : server.childRecords("homework")) {
            JsonObject o = e.getAsJsonObject();
            if (id(o) == id && StandInServer.getLong(o, "childId", 0) == childId) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject find(StandInServer server, Set<Long> deleted, JsonObject body) {
        JsonObject req = req(body);
        JsonObject o = record(server, deleted, StandInServer.getLong(req, "childId", StandInServer.childId(body)),
                StandInServer.getLong(req, "homeworkId", 0));
        if (o == null) {
            throw new StandInServer.Fail(CODE_NO_EXIST, "作业不存在");
        }
        return o;
    }
}
