package com.dalrira.parent.lock.parent.profiles.ui;

import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.feedback.service.UpLoadService;
import com.dalrira.feedback.ui.HistoryActivity;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.BuildEnvironment;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.feedback.core.data.FeedBackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.FeedbackRoutes;
import stubs.server.StandInServer;

/** Feedback from 帮助与反馈's upload screen, a photo each, through the feedback SDK's store and upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFeedbackActivityTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(BuildEnvironment.KEY_SERVER_URL, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).clearStartedServices(); // the app's own start-up starts ParentService
    }

    @After
    public void tearDown() {
        System.clearProperty(BuildEnvironment.KEY_SERVER_URL);
        server.stop();
    }

    /** Picks a photo (the album hands back its file), writes the text and submits; the upload service stores it. */
    private void submit(String text, String photoName) throws Exception {
        File photo = new File(app.getCacheDir(), photoName);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.image_grid_add);
        grid.performItemClick(null, 0, 0);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(photoName, Uri.fromFile(photo), photo.getPath()));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        ((EditText) activity.findViewById(R.id.problem_describe)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
        until(activity::isFinishing, done -> done);
        runNextService();
    }

    private void runNextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, intent).create().get().onStartCommand(intent, 0, 1);
    }

    @Test
    public void twoFeedbacksWithAPhotoEachAreKeptSentAndListedInHistory() throws Exception {
        submit("孩子的手机连不上网络", "first.png");
        Thread.sleep(5);
        submit("定位显示的位置不对", "second.png");
        FeedBackManager store = FeedBackManager.getInstance(app);
        until(() -> store.getAllFeedBacks().size() == 2, done -> done);
        for (FeedBackInfo info : store.getAllFeedBacks()) {
            assertTrue(info.getImgPath(), new File(info.getImgPath().trim()).length() > 0);
        }

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        until(() -> history.adapter.getCount() == 2, done -> done);
        runNextService(); // the history screen uploads whatever is pending
        List<String> sent = FeedbackRoutes.feedbacks(server);
        until(() -> sent.size() == 2, done -> done);
        assertTrue(sent.stream().anyMatch(b -> b.contains("孩子的手机连不上网络") && b.contains("name=\"images\"")));
        assertTrue(sent.stream().anyMatch(b -> b.contains("定位显示的位置不对") && b.contains("name=\"images\"")));
        assertEquals(2, history.adapter.getCount());
    }
}
