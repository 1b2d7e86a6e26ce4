package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrira.parent.lock.parent.util.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.schedule.util.ScheduleDao;
import stubs.server.ScheduleRoutes;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCenterReceiverImplTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("parent.server.url", server.baseUrl());
        AppContext.init(RuntimeEnvironment.getApplication());
        ScheduleDao.getInstance().clear();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("parent.server.url");
    }

    /** A push while the week grid is open fetches the child's schedule and offers it there. */
    @Test
    public void pushFetchesTheScheduleIntoTheOpenGrid() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ScheduleRoutes.schedules(server).put(0L, "{\"courses\":[{\"day\":5,\"start\":3,\"color\":0,"
                + "\"name\":\"美术\",\"remarks\":\"\",\"needAlarm\":0,\"advanceTime\":0,\"weekList\":[1]}]}");

        new DataCenterReceiverImpl().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.dalrira.intent.action.DC_JPUSH_RECEIVER").putExtra("jpush_msg_Id", 7));
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("美术", ScheduleDao.getInstance().getSubjects().get(0).getName());
    }
}
