package com.telrodor.sdk.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil;
import com.dalrira.parent.lock.parent.util.StartupManager;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.server.StandInServer;
import stubs.server.StatsRoutes;

@RunWith(RobolectricTestRunner.class)
public class SDLASdkTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A record with its request text uploads the text under the record's key and takes the reply's address. */
    @Test
    public void uploadReachesServerAndSetsDataUrl() throws Exception {
        SDLASdk.init(RuntimeEnvironment.getApplication(), new SDLAParams.Builder().setUid("42")
                .setDeviceId("dev-1").setToken("tok").setUrl(server.baseUrl())
                .setClientType(SDLAParams.ClientType.CLIENT_TYPE_PARENT).build());
        SDLAConfig config = new SDLAConfig.Builder().setHost("m_p").setBusiness("dr").setCode("0")
                .setMethod("1").build();

        SDLASdk.report(RuntimeEnvironment.getApplication(), config, "{\"childId\":7}");

        List<JsonObject> uploads = StatsRoutes.uploads(server);
        for (int i = 0; i < 100 && config.toHashMap().get("data_url") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, uploads.size());
        assertEquals(config.getKey(), uploads.get(0).get("txtName").getAsString());
        assertEquals("{\"childId\":7}", uploads.get(0).get("txt").getAsString());
        assertEquals(1, uploads.get(0).get("clientType").getAsInt());
        assertNotNull(config.toHashMap().get("data_url"));
    }

    /** The app starts the SDK with its network functions; a request then reported reaches the stats route, with the session's uid. */
    @Test
    public void appStartsTheSdkAndItsReportsReachTheServer() throws Exception {
        System.setProperty("parent.server.url", server.baseUrl());
        try {
            StartupManager.getInstance().start();
            TimeUtil.setUid(42L);
            Request request = new Request.Builder().url(server.baseUrl() + "usage/queryUsage")
                    .post(RequestBody.create("{\"childId\":7}", MediaType.get("application/json"))).build();
            ParentSDLAEventUtil.INSTANCE.reportWithRequest(ParentSDLAEventUtil.INSTANCE.createDefaultConfig("rf"), request);

            JsonObject upload = null;
            for (int i = 0; i < 100 && upload == null; i++) {
                Thread.sleep(50);
                for (JsonObject u : StatsRoutes.uploads(server)) {
                    if (u.get("txtName").getAsString().contains("_rf_m_p_1_42_")) upload = u;
                }
            }
            assertNotNull(upload);
            assertEquals("{\"childId\":7}", upload.get("txt").getAsString());
        } finally {
            System.clearProperty("parent.server.url");
        }
    }
}
