package com.dalralia.homeworkremind;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Test support: the stand-in server with the child's homework records, and waiting on the main looper. */
public final class HomeworkStandIn {
    private HomeworkStandIn() {
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static StandInServer start() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        return server;
    }

    /** Adds a homework record of the child device, as the child side posts it. */
    public static void addHomework(StandInServer server, long id, long childId, String title, String... imageUrls) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("childId", childId);
        o.addProperty("parentId", 1);
        o.addProperty("title", title);
        o.addProperty("detailJson", "{\"detail\":\"" + title + "的内容\"}");
        o.add("imagesPath", new JsonArray());
        JsonArray urls = new JsonArray();
        for (String url : imageUrls) {
            urls.add(url);
        }
        o.add("imagesUrl", urls);
        o.addProperty("startTime", System.currentTimeMillis());
        o.addProperty("endTime", System.currentTimeMillis() + 86_400_000L);
        o.addProperty("status", 2);
        o.addProperty("createTime", System.currentTimeMillis() - id);
        server.addChildRecord("homework", o);
    }

    /** Runs the main looper until the condition holds (background work posts to it), or fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }
}
