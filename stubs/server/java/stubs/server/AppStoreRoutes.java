package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in server routes of the striker app catalogue (the ad and app-distribution service the app
 * store screens show): a few apps held in memory, answered in the striker's own {bid,ret,data}
 * form. The parent's remote installs (appstore/*) are in MainRoutes.
 */
public final class AppStoreRoutes {
    private AppStoreRoutes() {
    }

    static final String[][] APPS = {
            {"1", "com.example.dictionary", "学习词典", "教育", "12", "查单词、背单词的学习工具"},
            {"2", "com.example.math", "口算练习", "教育", "8", "小学口算题每日练习"},
            {"3", "com.example.reader", "绘本阅读", "阅读", "20", "适合儿童的绘本故事"},
            {"4", "com.example.music", "儿歌大全", "音乐", "15", "经典儿歌与童谣"},
    };

    public static void register(StandInServer server) {
        server.rawRoute("striker/adApps", body -> {
            JsonObject req = parse(body);
            JsonArray spaces = new JsonArray();
            JsonArray asked = req.has("spaces") && req.get("spaces").isJsonArray() ? req.getAsJsonArray("spaces") : new JsonArray();
            for (JsonElement s : asked) {
                JsonObject space = new JsonObject();
                space.addProperty("space_id", StandInServer.getString(s.getAsJsonObject(), "space_id"));
                space.addProperty("space_title", "推荐应用");
                JsonObject creative = new JsonObject();
                creative.addProperty("interaction_type", "download");
                creative.add("app_infos", apps(null));
                JsonArray creatives = new JsonArray();
                creatives.add(creative);
                space.add("creative", creatives);
                spaces.add(space);
            }
            return reply(spaces);
        });
        server.rawRoute("striker/search", body -> {
            JsonObject space = new JsonObject();
            space.addProperty("space_id", "search");
            space.add("app_infos", apps(StandInServer.getString(parse(body), "query")));
            return reply(space);
        });
        server.rawRoute("striker/appDetail", body -> {
            JsonObject req = parse(body);
            String pkg = req.has("ad_pkg") ? StandInServer.getString(req.getAsJsonObject("ad_pkg"), "pkg_name") : "";
            for (JsonElement a : apps(null)) {
                if (java.util.Objects.equals(pkg, StandInServer.getString(a.getAsJsonObject(), "pkg_name"))) {
                    return reply(a);
                }
            }
            return reply(null);
        });
        server.rawRoute("striker/spaceInfo", body -> "[]");
    }

    /** The catalogue (sizes in MB, the unit of the child's free space), or the apps whose name holds the query. */
    static JsonArray apps(String query) {
        JsonArray list = new JsonArray();
        for (String[] a : APPS) {
            if (query != null && !query.isEmpty() && !a[2].contains(query)) {
                continue;
            }
            JsonObject app = new JsonObject();
            app.addProperty("id", a[0]);
            app.addProperty("appId", a[0]);
            app.addProperty("pkg_name", a[1]);
            app.addProperty("app_name", a[2]);
            app.addProperty("category", a[3]);
            app.addProperty("size", a[4]);
            app.addProperty("icon_url", "");
            app.addProperty("download_times", "12000");
            app.addProperty("author", "示例开发者");
            app.addProperty("apk_publish_time", 1700000000L);
            app.addProperty("short_desc", a[5]);
            app.addProperty("description", a[5]);
            app.addProperty("version_name", "1.0.0");
            app.addProperty("version_code", 1);
            app.addProperty("is_stu_white", 0);
            list.add(app);
        }
        return list;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String reply(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("bid", "standin");
        r.addProperty("ret", "0");
        r.add("data", data);
        return StandInServer.GSON.toJson(r);
    }
}
