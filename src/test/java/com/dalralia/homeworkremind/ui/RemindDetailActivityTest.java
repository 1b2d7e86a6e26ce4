package com.dalralia.homeworkremind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.dalralia.homeworkremind.HomeworkRepository;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindDetailActivityTest {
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
    public void detailMarksHomeworkDoneThenDeletesIt() throws Exception {
        HomeworkStandIn.addHomework(server, 301, 31, "英语作业");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindDetailActivity.class)
                .putExtra("keyChildId", 31L).putExtra("keyRemindId", 301L);
        RemindDetailActivity activity = Robolectric.buildActivity(RemindDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TextView status = activity.findViewById(R.id.tv_status);
        HomeworkStandIn.waitUntil(() -> "英语作业".contentEquals(title.getText()));
        assertEquals(activity.getString(R.string.homework_status_doing), status.getText().toString());

        activity.findViewById(R.id.btn_done).performClick();
        clickPositive();
        HomeworkStandIn.waitUntil(() -> activity.getString(R.string.homework_status_done).contentEquals(status.getText()));
        assertFalse(((Button) activity.findViewById(R.id.btn_done)).isEnabled());

        activity.findViewById(R.id.btn_delete).performClick();
        clickPositive();
        HomeworkStandIn.waitUntil(activity::isFinishing);

        AtomicReference<Throwable> error = new AtomicReference<>();
        HomeworkRepository.INSTANCE.getNetHomeworkDetail(31L, 301L, bean -> { }, error::set);
        HomeworkStandIn.waitUntil(() -> error.get() != null);
        assertEquals(String.valueOf(HomeworkRepository.BODY_CODE_NO_EXIST), error.get().getMessage());
    }

    private static void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
