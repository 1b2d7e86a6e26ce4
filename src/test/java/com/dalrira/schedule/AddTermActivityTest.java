package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.schedule.model.MySubject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.schedule.util.ScheduleDao;
import app.core.schedule.util.TermStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTermActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScheduleDao.getInstance().clear();
    }

    /** Confirming a new term with the schedule kept marks the term set up and closes the screen. */
    @Test
    public void newTermKeepsTheSchedule() {
        AddTermActivity activity = Robolectric.buildActivity(AddTermActivity.class).setup().get();

        activity.findViewById(R.id.update_term).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TermStore term = TermStore.getInstance(activity);
        assertTrue(term.isInitialized());
        assertEquals("true", term.getValue());
        assertTrue(activity.isFinishing());
    }

    /** Clear and create empties the schedule, marks the term set up and opens a fresh week grid. */
    @Test
    public void clearAndCreateEmptiesTheSchedule() {
        ScheduleDao.getInstance().add(new MySubject(1, 1, 0, "语文", "", 0, 0, new ArrayList<>(Arrays.asList(1)), ""));
        AddTermActivity term = Robolectric.buildActivity(AddTermActivity.class).setup().get();
        term.findViewById(R.id.clear_and_create).performClick();
        Intent next = shadowOf(term).getNextStartedActivity();
        ClearAndCreateActivity activity = Robolectric.buildActivity(ClearAndCreateActivity.class, next).setup().get();

        activity.findViewById(R.id.clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ScheduleDao.getInstance().getSubjects().isEmpty());
        assertTrue(TermStore.getInstance(activity).isInitialized());
        assertNull(TermStore.getInstance(activity).getValue());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
