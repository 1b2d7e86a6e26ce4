package com.dalralia.homeworkremind.tip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkRemindActivityTest {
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
    public void remindShowsTheHomeworkWithItsImages() throws Exception {
        String img = server.baseUrl() + "img/";
        HomeworkStandIn.addHomework(server, 401, 41, "背诵课文", img + "1.png", img + "2.png", img + "3.png", img + "4.png", img + "5.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkRemindActivity.class)
                .putExtra("keyChildId", 41L).putExtra("keyRemindId", 401L);
        HomeworkRemindActivity activity = Robolectric.buildActivity(HomeworkRemindActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.homework_full_remind_title);
        HomeworkStandIn.waitUntil(() -> "背诵课文".contentEquals(title.getText()));

        assertEquals("背诵课文的内容", ((TextView) activity.findViewById(R.id.homework_full_remind_detail)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homework_full_remind_icon3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homework_full_remind_icon4_layout).getVisibility());
        TextView more = activity.findViewById(R.id.homework_full_remind_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("+1", more.getText().toString());
    }
}
