/*
 * Sets up a dark-font status bar that fits system windows when the activity is created. On every
 * resume it reads the intercept flag from ScreenStateHelper and, when it is set, opens the
 * pattern/password screen unless the subclass opts out. onStop reports the page stop to the same
 * helper, which holds the state this resume check depends on.
 */
package com.dalralia.parent.wish.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.profiles.ui.PwdPatternSettingsActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.ScreenStateHelper;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
    public final String logTag = "BaseActivity";

    /**
     * Subclasses override this to return true when they must stay visible while the intercept flag
     * is set. The base version always returns false, so every plain subclass is redirected.
     */
    public boolean shouldSkipPwdUserCheck() {
        Logger.debug(logTag, "shouldSkipPwdUserCheck");
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean pwdIntercept = ScreenStateHelper.INSTANCE.isPwdIntercept();
        Logger.debug(logTag, Intrinsics.stringPlus("onResume pwdIntercept=", Boolean.valueOf(pwdIntercept)));
        if (pwdIntercept) {
            if (shouldSkipPwdUserCheck()) {
                return;
            }
            // The screen is started from the application object rather than this activity.
            PwdPatternSettingsActivity.Companion.start(ParentApplication.Companion.initNetFunctions(), 2);
        }
    }

    @Override
    public void onStop() {
        ScreenStateHelper.INSTANCE.onPageStop();
        super.onStop();
    }

}
