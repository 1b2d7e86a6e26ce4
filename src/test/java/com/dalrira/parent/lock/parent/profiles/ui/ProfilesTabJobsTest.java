package com.dalrira.parent.lock.parent.profiles.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalrira.parent.lock.parent.StandInSession.byText;
import static com.dalrira.parent.lock.parent.StandInSession.idle;
import static com.dalrira.parent.lock.parent.StandInSession.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowEditText;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper;
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity;
import com.dalrira.parent.lock.parent.main.MainActivity;
import com.dalrira.parent.lock.parent.util.ClickUtils;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.TimeUtil;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** The 我的 tab's jobs for a parent with two children (10001, 10002) bound against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfilesTabJobsTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = new StandInSession(DeviceRepository.class, MemberRepository.class);
        StandInSession.signIn(session.login("13900000025"));
        KeyValueStore.getInstance().putBoolean("showed_set_permissions_require", true);
        StandInSession.bindChild(10001);
        StandInSession.bindChild(10002);
        // the app's device list (observed from the database) has both
        StandInSession.until(() -> DeviceHelper.INSTANCE.getDeviceListLiveData().getValue(), l -> l != null && l.size() == 2);
        DeviceRepository.Companion.getInstance().getDeviceEntityLiveData()
                .setValue(DeviceHelper.INSTANCE.getDeviceByChildId(10002));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The tap on the family header (its 家庭成员 line, as a finger touches it) opens the member list. */
    @Test
    public void theFamilyHeaderOpensTheMemberList() {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        idle();
        View family = byText(main.findViewById(R.id.header_layout), main.getString(R.string.profile_family_menber));
        assertNotNull("the header shows the family line", family);
        int[] at = new int[2];
        family.getLocationInWindow(at);
        float x = at[0] + family.getWidth() / 2f, y = at[1] + family.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = main.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = StandInSession.until(() -> next(ProfileDetailActivity.class), i -> i != null);
        assertEquals(2, opened.getIntExtra("mode", -1));
    }

    /** Unbinding the current child of two makes the other current; unbinding the last opens the binding screen. */
    @Test
    public void unbindingOneOfTwoLeavesTheOtherAndTheLastOpensBinding() {
        unbindCurrent();
        assertEquals(10001, TimeUtil.getCurrentChildId());
        assertEquals(1, DeviceHelper.INSTANCE.getAllDevices().size());
        assertEquals(10001, DeviceRepository.Companion.getInstance().getDeviceEntityLiveData().getValue().getChildId());
        assertNull(next(BindingDeviceActivity.class));

        unbindCurrent();
        assertEquals(0, TimeUtil.getCurrentChildId());
        assertTrue(DeviceHelper.INSTANCE.getAllDevices().isEmpty());
        assertNotNull(StandInSession.until(() -> next(BindingDeviceActivity.class), i -> i != null));
    }

    /** A photo picked for the child's avatar is cropped, uploaded, kept as the child's photo and served back. */
    @Test
    public void aPickedAvatarIsUploadedAndKept() throws Exception {
        File picked = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the family's members as the 我的 tab syncs them: this account is the admin, who may edit the child
        MemberRepository.Companion.getInstance().getParentsList(10002, members -> { });
        StandInSession.until(() -> MemberDao.INSTANCE.getMember(TimeUtil.getParentId()), m -> m != null);
        ActivityController<OtherSettingsActivity> page = Robolectric.buildActivity(OtherSettingsActivity.class,
                new Intent().putExtra("fragment_type", 4).putExtra("child_id", 10002L)).setup();
        // the page has the child (its name shown); the row takes no tap within half a second of the
        // last one (the emulated clock starts anew in each case)
        StandInSession.until(() -> byText(page.get().getWindow().getDecorView(), "小红"), v -> v != null);
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.get().findViewById(R.id.device_avatar).performClick();
        idle();
        View choose = byText(dialogRoot(), page.get().getString(R.string.device_avatar_select_pic));
        ((AdapterView<?>) choose.getParent()).performItemClick(choose, 0, 0);
        idle();

        Intent album = next(EasyPhotosActivity.class);
        ActivityController<EasyPhotosActivity> photos = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup();
        Intent pick = shadowOf(photos.get()).getNextStartedActivity();
        shadowOf(photos.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        handBack(page.get(), album, photos.get());

        Intent crop = next(UCropActivity.class);
        handBack(page.get(), crop, Robolectric.buildActivity(UCropActivity.class, crop).setup().get());

        String url = StandInSession.until(() -> DeviceHelper.INSTANCE.getDeviceByChildId(10002).getPhotoPath(),
                p -> p != null && !p.isEmpty());
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
    }

    /** A nickname changed on the member page is kept as the member's name; the identity stays. */
    @Test
    public void aChangedNicknameIsKeptAsTheMembersName() {
        MemberRepository.Companion.getInstance().getParentsList(10002, members -> { });
        MemberEntity me = StandInSession.until(() -> MemberDao.INSTANCE.getMember(TimeUtil.getParentId()), m -> m != null);
        String identity = me.getIdentity();
        ActivityController<OtherSettingsActivity> page = Robolectric.buildActivity(OtherSettingsActivity.class,
                new Intent().putExtra("fragment_type", 3).putExtra("parent_id", TimeUtil.getParentId())).setup();
        // the row, once the member is shown, opens the change-name screen; it takes no tap within half a
        // second of the last one
        StandInSession.until(() -> ((ViewWithArrowEditText) page.get().findViewById(R.id.nick_name)).getArrowText(), t -> !t.isEmpty());
        ClickUtils.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.get().findViewById(R.id.nick_name).performClick();
        Intent change = next(ChangeNameActivity.class);
        shadowOf(page.get()).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("change_name", "老王"));

        MemberEntity saved = StandInSession.until(() -> MemberDao.INSTANCE.getMember(TimeUtil.getParentId()),
                m -> "老王".equals(m.getParentName()));
        assertEquals(identity, saved.getIdentity());
    }

    private void unbindCurrent() {
        ActivityController<SettingAccountActivity> page = Robolectric.buildActivity(SettingAccountActivity.class,
                new Intent().putExtra("fragment_type", 3)).setup();
        idle();
        page.get().findViewById(R.id.unbind_button).performClick();
        StandInSession.until(() -> page.get().isFinishing(), f -> f);
    }

    private static void handBack(Activity to, Intent started, Activity done) {
        idle();
        shadowOf(to).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
