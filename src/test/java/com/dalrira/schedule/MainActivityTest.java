package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.schedule.model.MySubject;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import app.core.schedule.util.ScheduleDao;
import stubs.server.ScheduleRoutes;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("parent.server.url");
    }

    /** The grid opens on this week (week 1 of a term with no start set) and shows its courses in their cells. */
    @Test
    public void showsTheWeekGridWithItsCourses() {
        ScheduleDao.getInstance().add(new MySubject(2, 1, 0xFF5B8FF9, "数学", "", 0, 0,
                new ArrayList<>(Arrays.asList(1, 2)), ""));

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("第1周", ((TextView) activity.findViewById(R.id.weekText)).getText().toString());
        RecyclerView grid = (RecyclerView) activity.adapter.getPageViews().get(0).getTag();
        grid.measure(0, 0);
        grid.layout(0, 0, 700, 2000);
        // 周二 第1节 is position 1 of the grid
        TextView cell = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cellText);
        assertEquals("数学", cell.getText().toString());
    }

    /** A schedule the server holds for the child is offered when the grid opens and, once confirmed, replaces the local one. */
    @Test
    public void appliesTheChildsScheduleFromTheServer() throws Exception {
        ScheduleRoutes.schedules(server).put(0L, "{\"courses\":[{\"day\":1,\"start\":2,\"color\":0,"
                + "\"name\":\"物理\",\"remarks\":\"\",\"needAlarm\":0,\"advanceTime\":0,\"weekList\":[1]}]}");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ScheduleDao.getInstance().getSubjects().size());
        assertEquals("物理", ScheduleDao.getInstance().getSubjects().get(0).getName());
        assertEquals(2, ScheduleDao.getInstance().getSubjects().get(0).getStart());
    }

    private MainActivity openGrid() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    /** Saving changed class times (课程时间) enables 同步, and the sync brings the new times to the server. */
    @Test
    public void changedClassTimesCanBeSynced() throws Exception {
        MainActivity activity = openGrid();
        View sync = activity.findViewById(R.id.syncButton);
        assertFalse(sync.isEnabled());

        activity.findViewById(R.id.weekArrow).performClick();
        activity.weekPopup.getContentView().findViewById(R.id.setTime).performClick();
        Intent timesIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CourseTimeSetActivity times = Robolectric.buildActivity(CourseTimeSetActivity.class, timesIntent).setup().get();
        RecyclerView list = times.findViewById(R.id.time_set_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        CourseTimeSetActivityTest.collectPickers(picker.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(7);
        pickers.get(1).setValue(50);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        times.findViewById(R.id.time_set_save).performClick();
        shadowOf(activity).receiveResult(timesIntent, shadowOf(times).getResultCode(), null);

        assertTrue(sync.isEnabled());
        sync.performClick();
        for (int i = 0; i < 200 && ScheduleRoutes.schedules(server).get(0L) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ScheduleRoutes.schedules(server).get(0L).contains("07:50"));
    }

    /** The long-press menu of an empty cell closes once 添加 is tapped. */
    @Test
    public void longPressMenuClosesAfterAdd() {
        MainActivity activity = openGrid();
        RecyclerView grid = (RecyclerView) activity.adapter.getPageViews().get(0).getTag();
        grid.measure(0, 0);
        grid.layout(0, 0, 700, 2000);
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        View menu = activity.findViewById(R.id.emptySlotMenu);
        assertTrue(menu.isShown());

        activity.findViewById(R.id.addButton).performClick();

        assertFalse(menu.isShown());
        assertEquals(AddCourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
