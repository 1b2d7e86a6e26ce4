package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import app.core.schedule.support.SyncState;
import app.core.schedule.util.ScheduleDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCourseActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ScheduleDao.getInstance().clear();
        SyncState.getInstance(RuntimeEnvironment.getApplication()).setModified(false);
    }

    private AddCourseActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCourseActivity.class)
                .putExtra("day", 2).putExtra("start", 0);
        return Robolectric.buildActivity(AddCourseActivity.class, intent).setup().get();
    }

    /** Saving a named course stores it (day and section 1-based, all 25 weeks), marks the schedule for sync and returns 1001. */
    @Test
    public void savesTheCourse() {
        AddCourseActivity activity = open();

        ((EditText) activity.findViewById(R.id.inputLesson)).setText("数学");
        activity.findViewById(R.id.save).performClick();

        assertEquals(1, ScheduleDao.getInstance().getSubjects().size());
        MySubject saved = ScheduleDao.getInstance().getSubjects().get(0);
        assertEquals("数学", saved.getName());
        assertEquals(3, saved.getDay());
        assertEquals(1, saved.getStart());
        assertEquals(25, saved.getWeekList().size());
        assertTrue(SyncState.getInstance(activity).isModified());
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** With no course name nothing is saved and the user is asked for one. */
    @Test
    public void emptyNameIsRefused() {
        AddCourseActivity activity = open();

        ((EditText) activity.findViewById(R.id.remarks)).setText("带尺子");
        activity.findViewById(R.id.save).performClick();

        assertEquals("请输入课程名！", ShadowToast.getTextOfLatestToast());
        assertTrue(ScheduleDao.getInstance().getSubjects().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
