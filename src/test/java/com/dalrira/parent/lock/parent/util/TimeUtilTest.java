package com.dalrira.parent.lock.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session store and the mode flags that read it. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Before
    public void setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext());
    }

    /** Logout clears the login state through the mode flags; the splash screen then reads logged out. */
    @Test
    public void loginStateIsOneValueForSessionAndModeFlags() {
        TimeUtil.setLoggedIn(true);
        assertTrue(AppConfig2.isLoggedIn());

        AppConfig2.setLoginState(false);

        assertFalse(TimeUtil.isLoggedIn());
        assertTrue(AppConfig2.isLoginExpired());
    }

    /** The child picked on one screen is the child every request and page uses. */
    @Test
    public void childChosenOnOneScreenIsTheCurrentChildEverywhere() {
        TimeUtil.saveSelectedChildId(7L);
        TimeUtil.saveSelectedDeviceExtras("Tom", "http://a/b.png");

        assertEquals(7L, TimeUtil.getCurrentChildId());
        assertEquals(7L, TimeUtil.getDefaultChildId());
        assertEquals("Tom", TimeUtil.getChildInfo1());
    }

    /** A guest login runs the app as a demonstration; a real login ends it. */
    @Test
    public void guestLoginIsTheDemoMode() {
        AppConfig2.setGuestMode(true);
        assertTrue(AppConfig2.isDemoMode());
        assertTrue(AppConfig2.isRestricted());

        AppConfig2.setGuestMode(false);
        assertFalse(AppConfig2.isDemoMode());
    }
}
