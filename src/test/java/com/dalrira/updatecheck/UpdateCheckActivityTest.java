package com.dalrira.updatecheck;

import static com.dalrira.parent.lock.parent.StandInSession.byText;
import static com.dalrira.parent.lock.parent.StandInSession.idle;
import static com.dalrira.parent.lock.parent.StandInSession.next;
import static com.dalrira.parent.lock.parent.StandInSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.updatecheck.component.UpdateCheckActivity;
import com.dalrira.updatecheck.download.DownloadInfo;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The self-update popup against the stand-in server's latest version of the app (child-data.json's appUpdates). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UpdateCheckActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The seed's newer version is shown; its download goes to 100% and its file to the package installer. */
    @Test
    public void newerVersionIsShownDownloadedAndHandedToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateCheckActivity activity = Robolectric.buildActivity(UpdateCheckActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        until(() -> byText(root, "家长守护 1.1.0 新版本"), v -> v != null && v.isShown());
        assertNotNull(byText(root, "版本：1.1.0"));
        assertNotNull(byText(root, "大小：15.6M"));
        assertEquals("更新内容：\n新增作业提醒的图片预览\n使用报告加载更快\n修复已知问题",
                ((TextView) activity.findViewById(R.id.update_content)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.update_button).performClick();
        Intent installer = until(() -> shadowOf(app).getNextStartedActivity(), i -> i != null);
        idle();

        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.update_progress_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.update_install_button).isShown());
    }

    /** The timed check (the alarm's broadcast) finds the newer version; the popup broadcast then opens it. */
    @Test
    public void timedCheckFindsTheNewerVersionAndThePopupShowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app.getPackageName() + ".updatecheck.request").setPackage(app.getPackageName()));
        idle();
        app.sendBroadcast(new Intent(app.getPackageName() + ".updatecheck.popup").setPackage(app.getPackageName()));

        Intent popup = until(() -> next(UpdateCheckActivity.class), i -> i != null);
        assertEquals("1.1.0", ((DownloadInfo) popup.getSerializableExtra("download_info")).getVersionName());
    }

    /** A latest version whose code is not above the installed app's (1) is no update: the popup says so and closes. */
    @Test
    public void versionNotAboveTheInstalledOneIsNoUpdate() {
        session.server.addChildRecord("appUpdates", JsonParser.parseString(
                "{\"packageName\":\"com.dalrira.parent.lock.parent\",\"versionName\":\"1.0\",\"versionCode\":1}"));
        UpdateCheckActivity activity = Robolectric.buildActivity(UpdateCheckActivity.class).setup().get();

        until(activity::isFinishing, finishing -> finishing);
        assertEquals("检查更新失败或已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
