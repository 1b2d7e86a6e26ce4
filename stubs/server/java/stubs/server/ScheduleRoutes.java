// Stand-in for the class schedule's server paths (not the real service): keeps the schedule each
// child was last given in memory and answers it as the child's current semester.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScheduleRoutes {

    /** State name of the schedules: childId -> the CourseList JSON last synced. */
    public static final String SCHEDULES = "schedule.courses";

    private ScheduleRoutes() {
    }

    public static void register(StandInServer server) {
        // request {childId, json}: the parent shares the schedule with the child's device
        server.route("schedule/syncCourses", body -> {
            JsonObject request = StandInServer.request(body);
            schedules(server).put(StandInServer.childId(body), StandInServer.getString(request, "json"));
            return reply(server, StandInServer.childId(body));
        });
        // request {childId, timeStamp, type}: the child's semesters ({semesters: [{id, json}]}, empty when none)
        server.route("schedule/queryCourses", body -> reply(server, StandInServer.childId(body)));
    }

    private static JsonObject reply(StandInServer server, long childId) {
        JsonArray semesters = new JsonArray();
        String json = schedules(server).get(childId);
        if (json != null) {
            JsonObject semester = new JsonObject();
            semester.addProperty("id", String.valueOf(childId));
            semester.addProperty("json", json);
            semesters.add(semester);
        }
        JsonObject data = new JsonObject();
        data.add("semesters", semesters);
        return data;
    }

    public static Map<Long, String> schedules(StandInServer server) {
        return server.state(SCHEDULES, ConcurrentHashMap::new);
    }
}
