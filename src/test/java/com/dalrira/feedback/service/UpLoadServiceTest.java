package com.dalrira.feedback.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;

import lib.feedback.core.data.FeedBackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.FeedbackRoutes;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(BuildEnvironment.KEY_SERVER_URL);
        server.stop();
    }

    /** Upload-all zips a new record's logs, posts it, and stores the server's id with the done state (7). */
    @Test
    public void uploadAllPostsPendingFeedbackAndMarksItDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedBackInfo info = new FeedBackInfo();
        info.setTag("1700000000000");
        info.setContent("定位不准");
        info.setPhoneNumber("13900000000");
        info.setUploadState(6);
        FeedBackManager store = FeedBackManager.getInstance(app);
        store.insert(info);

        shadowOf(app).clearStartedServices(); // the app's own start-up starts ParentService
        UpLoadService.startUploadAll(app);
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, intent).create().get().onStartCommand(intent, 0, 1);
        for (int i = 0; i < 200 && store.getFeedBack("1700000000000").getUploadState() != 7; i++) {
            Thread.sleep(25);
        }

        FeedBackInfo done = store.getFeedBack("1700000000000");
        assertEquals(7, done.getUploadState());
        assertTrue(done.getIdentifier().startsWith("fb_"));
        assertEquals(1, FeedbackRoutes.feedbacks(server).stream()
                .filter(body -> "定位不准".equals(FeedbackRoutes.parse(body).get("content").getAsString())).count());
    }
}
