/*
 * Splash screen that decides where the app goes at launch. onCreate logs a launch event and starts
 * StartupManager once the permissions guide has been shown. A user who is not logged in gets the
 * kick-out dialog when the intent carries a message, then scheduleStartup. A logged-in user goes
 * after 500 ms to device binding, the other-settings screen or MainActivity. scheduleStartup
 * queues two callbacks on the shared handler: at 500 ms the guide or one-key login, and at 5000 ms
 * the fallback close. Both the login observer and that fallback read the same ShanYanManager
 * login-result LiveData.
 */
package com.dalrira.parent.lock.parent.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity;
import com.dalrira.parent.lock.parent.login.LoginActivity;
import com.dalrira.parent.lock.parent.login.ShanYanManager;
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity;

import lib.base.analytics.event.report.EventReporter;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.StartupManager;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.TimeUtil;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Log tag passed to every Logger.log call here, read through getTag from the static helpers.
     */
    public final String tag = "SplashActivity";

    /**
     * Created in the constructor with the no-argument Handler, so it is bound to the looper of the
     * thread that builds the activity; every delayed step of the splash flow is posted on it.
     */
    public final Handler handler;

    public SplashActivity() {
        handler = new Handler();
    }

    /**
     * Runs 500 ms after scheduleStartup. Until the "showed_set_permissions_require" flag is set,
     * it opens GuideActivity and closes the splash. Otherwise it starts one-key login with request
     * code 113. It then observes the login result with the activity as lifecycle owner, so updates
     * arrive only while the activity is active.
     */
    public static final void handleDelayedStart(SplashActivity activity) {
        if (!KeyValueStore.Companion.getBoolean(activity, "showed_set_permissions_require")) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
            activity.finish();
        } else {
            ShanYanManager.InstanceHolder.getInstance().startOneKeyLogin(activity, 113);
            ShanYanManager.InstanceHolder.getInstance().getLoginResult().observe(activity, (integer)->onShanyanLoginChanged(activity,integer));
        }
    }
    /**
     * Acts only on 1 or -1; null, 0 and any other value are ignored and leave the splash to the
     * 5000 ms fallback. For 1 it posts 2, queues finishSplash 100 ms later and stops observing.
     */
    public static final void onShanyanLoginChanged(SplashActivity activity, Integer integer) {
        Logger.log(activity.getTag(), "Shanyan login observe " + integer);
        if (integer != null && integer == 1 || (integer != null && integer == -1)) {
            // Replaces the stored 1 or -1 with 2, so a later read in checkLoginAndFinish, which
            // acts only on 0, will not open LoginActivity.
            ShanYanManager.InstanceHolder.getInstance().getLoginResult().postValue(2);
            activity.getHandler().postDelayed(() -> finishSplash(activity), 100L);
            // Detaches every observer registered with this activity as owner, so the 2 posted
            // above and later values no longer reach this method.
            ShanYanManager.InstanceHolder.getInstance().getLoginResult().removeObservers(activity);
        }
    }

    public static final void finishSplash(SplashActivity activity) {
        activity.finish();
    }

    /**
     * The 5000 ms fallback. It reads the current login result: with 0 it may open LoginActivity
     * under the conditions below, and with null or any other value it only closes the splash. The
     * finish below runs in every case.
     */
    public static final void checkLoginAndFinish(SplashActivity activity) {
        Integer value = ShanYanManager.InstanceHolder.getInstance().getLoginResult().getValue();
        if (value != null && value == 0) {
            boolean loggedIn = TimeUtil.isLoggedIn();
            // Short-circuit order matters. findActivity is called only when the user is not
            // logged in, and "hide_guide" is read only if it returned null.
            if (!loggedIn && ParentApplication.Companion.findActivity(LoginActivity.class) == null &&
            KeyValueStore.Companion.getInstance().getBoolean("hide_guide",false)) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
        activity.finish();
    }


    /**
     * Positive-button handler of the kick-out dialog; dialog and which are unused, and it starts
     * the same timed sequence as a launch without a message.
     */
    public static final void onKickOutConfirmed(SplashActivity activity, DialogInterface dialog, int which) {
        activity.scheduleStartup();
    }

    /**
     * Posted at time t, the guide-or-login step runs at t+500 ms and the fallback at t+5000 ms;
     * both are queued on the same handler regardless of what the first one does.
     */
    public final void scheduleStartup() {
        SplashActivity activity = this;
        this.handler.postDelayed(() -> SplashActivity.handleDelayedStart(activity), 500L);
        // Fallback that closes the splash screen after five seconds
        this.handler.postDelayed(() -> SplashActivity.checkLoginAndFinish(activity), 5000L);
    }

    public final Handler getHandler() {
        return handler;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Routing depends on three checks in order: login, then a device id above 0, then whether the
     * device details are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.report(this,"ev_app_launch");
        {
            // StartupManager starts here only after the permissions guide has been shown; before
            // that, handleDelayedStart sends the user to GuideActivity instead.
            if (KeyValueStore.Companion.getBoolean(this, "showed_set_permissions_require")) {
                StartupManager.Companion.getInstance().start();
            }
        }
        Logger.log(tag, "onCreate parentId=" + TimeUtil.getParentId());
        // The not-logged-in branch returns early, so the device checks below run only for a
        // logged-in user.
        if (!TimeUtil.isLoggedIn()) {
            CharSequence kickOutMsg = this.getIntent().getStringExtra("kick_out_device");
            // An absent or empty "kick_out_device" extra counts as no kick-out and goes straight
            // to scheduleStartup.
            boolean kickOutDeviceForce = kickOutMsg != null && kickOutMsg.length() > 0;
            if (kickOutDeviceForce) {
                SplashActivity activity = this;
                // The dialog cannot be cancelled, so the startup sequence begins only when OK is
                // pressed.
                new QKAlertDialog.Builder(this).setMessage(kickOutMsg).setPositiveButton(android.R.string.ok, (dialog, which)->SplashActivity.onKickOutConfirmed(activity,dialog, which)).setCancelable(false).create().show();
            } else {
                this.scheduleStartup();
            }
            return;
        }
        // A device id of 0 or below means no device is bound, which sends the user to
        // BindingDeviceActivity.
        boolean haveDevice = TimeUtil.getDeviceId() > 0L;
        if (!haveDevice) {
            Logger.print("MainActivity !!!!!!1haveDevice");
          SplashActivity activity =this;
            this.handler.postDelayed(() -> openBindingDevice(activity), 500L);

        } else {
            // With a device bound, unfilled device details lead to OtherSettingsActivity and
            // filled ones to MainActivity, both after 500 ms.
            boolean haveFillDevice = TimeUtil.hasFilledDevice();
            Logger.print("MainActivity !!!!!!haveFillDevice = " + haveFillDevice);
            SplashActivity activity = this;
            if (!haveFillDevice) {
                this.handler.postDelayed(()-> openOtherSettings(activity), 500L);
            } else {
                this.handler.postDelayed(()-> openMainActivity(activity), 500L);
            }
        }
    }

    /**
     * Each of the three open helpers starts its target and then finishes the splash, so Back does
     * not return here.
     */
    public static final void openBindingDevice(SplashActivity activity) {
        activity.startActivity(new Intent(activity, BindingDeviceActivity.class));
        activity.finish();
    }

    public static final void openOtherSettings(SplashActivity activity) {
        // The last flag is masked out, so its default value is used
        OtherSettingsActivity.Companion.start(activity, TimeUtil.getDeviceId(), true, false);

        activity.finish();
    }

    public static final void openMainActivity(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
