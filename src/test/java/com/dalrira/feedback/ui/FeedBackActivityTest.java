package com.dalrira.feedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.feedback.service.UpLoadService;
import com.dalrira.parent.lock.parent.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import lib.feedback.core.data.FeedBackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** Text and phone submitted on Wi-Fi are stored by the upload service and listed in the history. */
    @Test
    public void submittedFeedbackIsRecordedAndShownInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        shadowOf(app).clearStartedServices(); // the app's own start-up starts ParentService
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_edit)).setText("孩子手机上的应用打不开");
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000000");
        activity.findViewById(R.id.submit_button).performClick();
        await(activity::isFinishing);

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals("com.dalrira.android.feedback:upload", upload.getAction());
        Robolectric.buildService(UpLoadService.class, upload).create().get().onStartCommand(upload, 0, 1);
        FeedBackManager store = FeedBackManager.getInstance(app);
        await(() -> store.getAllFeedBacks().size() == 1);
        FeedBackInfo stored = store.getAllFeedBacks().get(0);
        assertEquals("孩子手机上的应用打不开", stored.getContent());
        assertEquals("13800000000", stored.getPhoneNumber());

        Intent next = shadowOf(activity).getNextStartedActivity();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        await(() -> history.adapter.getCount() == 1);
        View row = history.adapter.getView(0, null, history.listView);
        assertEquals(app.getString(R.string.feedback_status_uploading),
                ((TextView) row.findViewById(R.id.status_text)).getText().toString());
        assertTrue(history.listView.getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper until the condition holds (work is done on the screens' own threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
