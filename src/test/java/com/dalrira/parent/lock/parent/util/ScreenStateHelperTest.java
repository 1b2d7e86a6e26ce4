package com.dalrira.parent.lock.parent.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app lock: when a resumed page asks for the lock password. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateHelperTest {

    @Before
    public void setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext());
        ScreenStateHelper.setLocked(true);
    }

    @Test
    public void withAPasswordTheAppAsksUntilUnlockedAndAgainAfterScreenOff() {
        ScreenStateHelper.setPasswordEnabled(true);
        assertTrue(ScreenStateHelper.isPwdIntercept());

        ScreenStateHelper.setUnlock(true);
        assertFalse(ScreenStateHelper.isPwdIntercept());

        ScreenStateHelper.setScreenOn(false);
        assertTrue(ScreenStateHelper.isPwdIntercept());
    }

    @Test
    public void withoutPasswordOrPatternNothingIsAsked() {
        ScreenStateHelper.setPasswordEnabled(false);
        ScreenStateHelper.setPatternEnabled(false);
        assertFalse(ScreenStateHelper.isPwdIntercept());
    }
}
