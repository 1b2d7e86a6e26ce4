// Stand-in for the self-update core's update server (not the real service): answers an app's latest
// version from child-data.json's "appUpdates" (the last record for the package counts, so one posted
// to standin/child/appUpdates replaces the seed's) with its file's MD5, and serves each seed
// version's file at its downloadPath: a line of text standing in for the package.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

public final class UpdateRoutes {
    private UpdateRoutes() {
    }

    public static void register(StandInServer server) {
        server.route("update/latest", body -> {
            JsonObject latest = null;
            for (JsonElement e : server.childRecords("appUpdates")) {
                if (Objects.equals(StandInServer.getString(e.getAsJsonObject(), "packageName"), StandInServer.getString(body, "packageName"))) {
                    latest = e.getAsJsonObject().deepCopy();
                }
            }
            if (latest != null) {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(file(latest).getBytes(StandardCharsets.UTF_8));
                latest.addProperty("fileMD5", String.format("%032x", new BigInteger(1, md5)));
            }
            return latest;
        });
        for (JsonElement e : server.childRecords("appUpdates")) {
            server.rawRoute(StandInServer.getString(e.getAsJsonObject(), "downloadPath"), body -> file(e.getAsJsonObject()));
        }
    }

    private static String file(JsonObject update) {
        return "stand-in update package " + StandInServer.getString(update, "versionName") + "\n";
    }
}
