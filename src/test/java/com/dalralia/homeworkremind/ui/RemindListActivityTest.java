package com.dalralia.homeworkremind.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralia.homeworkremind.HomeworkStandIn;
import com.dalrira.parent.lock.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeworkStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsTheChildsHomeworkFromTheServer() throws Exception {
        HomeworkStandIn.addHomework(server, 201, 21, "语文作业");
        HomeworkStandIn.addHomework(server, 202, 21, "数学作业");
        HomeworkStandIn.addHomework(server, 203, 22, "别的孩子的作业");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindListActivity.class).putExtra("keyChildId", 21L);
        RemindListActivity activity = Robolectric.buildActivity(RemindListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.homework_list);
        HomeworkStandIn.waitUntil(() -> list.getAdapter().getCount() == 2);

        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.item_title);
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.item_title);
        assertEquals("语文作业", first.getText().toString());
        assertEquals("数学作业", second.getText().toString());
    }

    /** The open list, started again for another child (as RemindDetailActivity returns to it), shows that child's homework. */
    @Test
    public void theOpenListStartedForAnotherChildShowsThatChildsHomework() throws Exception {
        HomeworkStandIn.addHomework(server, 221, 24, "英语作业");
        HomeworkStandIn.addHomework(server, 222, 25, "科学作业");
        ActivityController<RemindListActivity> open = Robolectric.buildActivity(RemindListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemindListActivity.class).putExtra("keyChildId", 24L)).setup();
        HomeworkStandIn.waitUntil(() -> ((ListView) open.get().findViewById(R.id.homework_list)).getAdapter().getCount() == 1);

        Intent other = new Intent(RuntimeEnvironment.getApplication(), RemindListActivity.class).putExtra("keyChildId", 25L);
        // Android relaunches a recreated activity with the intent it last set; Robolectric's controller, with its own
        ReflectionHelpers.setField(open, "intent", other);
        open.newIntent(other);
        HomeworkStandIn.waitUntil(() -> {
            ListView list = open.get().findViewById(R.id.homework_list);
            return list.getAdapter().getCount() == 1 && "科学作业".equals(((TextView) list.getAdapter()
                    .getView(0, null, list).findViewById(R.id.item_title)).getText().toString());
        });
    }

    @Test
    public void selectAllDeletesTheChildsHomeworkInOneBatch() throws Exception {
        HomeworkStandIn.addHomework(server, 211, 23, "美术作业");
        HomeworkStandIn.addHomework(server, 212, 23, "音乐作业");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindListActivity.class).putExtra("keyChildId", 23L);
        RemindListActivity activity = Robolectric.buildActivity(RemindListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.homework_list);
        HomeworkStandIn.waitUntil(() -> list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.btn_select).performClick();
        activity.findViewById(R.id.check_all).performClick();
        activity.findViewById(R.id.btn_delete_selected).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        HomeworkStandIn.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete_selected).getVisibility());
    }
}
