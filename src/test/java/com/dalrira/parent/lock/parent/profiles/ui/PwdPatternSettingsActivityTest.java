package com.dalrira.parent.lock.parent.profiles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.profiles.ui.view.PatternLockView;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.Md5Util;
import com.dalrira.parent.lock.parent.util.ScreenStateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app-lock pattern: setting it (drawn twice) and checking it on the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class PwdPatternSettingsActivityTest {

    @Before
    public void setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext());
        ScreenStateHelper.setPassword("");
        ScreenStateHelper.setPasswordEnabled(false);
        ScreenStateHelper.setPatternEnabled(false);
    }

    private ActivityController<PwdPatternSettingsActivity> open(int mode) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PwdPatternSettingsActivity.class)
                .putExtra("pwd_op_mod", mode);
        return Robolectric.buildActivity(PwdPatternSettingsActivity.class, intent).setup();
    }

    private static void draw(PwdPatternSettingsActivity activity, String pattern) {
        PatternLockView view = activity.findViewById(R.id.pattern_view);
        view.getListener().onPatternDetected(pattern);
    }

    @Test
    public void aPatternDrawnTwiceTurnsTheLockOn() {
        PwdPatternSettingsActivity activity = open(0).get();
        draw(activity, "0125");
        draw(activity, "0125");

        assertTrue(ScreenStateHelper.isPatternSet());
        assertTrue(ScreenStateHelper.isPasswordEnabled());
        assertEquals(Md5Util.INSTANCE.md5("0125"), ScreenStateHelper.getPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLockScreenCountsWrongPatternsUntilTheRightOne() {
        ScreenStateHelper.setPassword(Md5Util.INSTANCE.md5("0125"));
        ScreenStateHelper.setPatternEnabled(true);
        ScreenStateHelper.setLocked(true);
        PwdPatternSettingsActivity activity = open(2).get();

        draw(activity, "3456");
        assertEquals(1, KeyValueStore.getInstance().getInt("pwd_verify_num", 0));
        assertFalse(activity.isFinishing());

        draw(activity, "0125");
        assertEquals(0, KeyValueStore.getInstance().getInt("pwd_verify_num", 0));
        assertFalse(ScreenStateHelper.isPwdIntercept());
        assertTrue(activity.isFinishing());
    }
}
