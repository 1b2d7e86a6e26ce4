/*
 * Hosts the pattern password settings fragment and adapts the title and Back behaviour to an
 * operation mode carried in the launching intent. setupContent reads the mode, then either sets a
 * title or hides the action bar, and places the fragment, which receives the same mode. Mode 2
 * hides the action bar and makes Back jump to the home screen instead of closing; modes 0, 1 and 3
 * each set a different title. The Companion and the static start build the intent with the mode
 * and a new-task flag.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.profiles.ui.PwdPatternSettingFragment;
import com.dalrira.parent.lock.parent.util.Logger;

public final class PwdPatternSettingsActivity extends BaseActivity {

    private final static String TAG = "PwdPatternSettingsActivity";

    public static final Companion Companion = new Companion();

    private static final String KEY_PASSWORD_OP_MODE = "pwd_op_mod";

    /**
     * Read from the intent extra in setupContent; it is 0 when absent, which selects the open
     * title.
     */
    private int opMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(null);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_pwd_pattern_setting);

        setupContent();
    }


    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed opMode=" + opMode);
        // In mode 2 Back does not finish this activity; it brings up the home screen and leaves
        // this activity in its task.
        if (opMode == 2) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return;
        }
        super.onBackPressed();
    }

    private void setupContent() {
        Intent intent = getIntent();
        opMode = intent.getIntExtra(KEY_PASSWORD_OP_MODE, 0);
        // A mode outside 0, 1, 2 and 3 neither hides the bar nor sets a new title.
        if(opMode == 2) {
            hideActionBar();
        }

        else if(opMode == 0) {
            String title = getString(R.string.pwd_setting_password_title_open);
            setTitleWithDefaults(title);
        }else if(opMode == 1) {
            String update_title = getString(R.string.pwd_setting_password_title_colse);
            setTitleWithDefaults(update_title);
        }else if(opMode == 3) {
            String update_title = getString(R.string.pwd_setting_password_title_update);
            setTitleWithDefaults(update_title);
        }

        String tag = "PwdPatternSettingFragment";
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment already registered under the tag, such as one restored after recreation, is
        // reused with its earlier mode argument; only when none exists is a new one created with
        // the current mode.
        if (fragment == null) {
            fragment = PwdPatternSettingFragment.Companion.newInstance(opMode);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pwd_pattern_setting_fragment, fragment, tag);
        fragmentTransaction.commit();
    }

    @Override
    public boolean shouldSkipPwdCheck() {
        Logger.debug(TAG, "shouldSkipPwdCheck ");
        // Returns true for every mode, telling the base activity to skip its password check for
        // this screen.
        return true;
    }

    public static final class Companion {

        public Companion() {
        }

        public void launch(@NonNull Context context, int opMode) {
            Intent intent = new Intent();
            intent.setClass(context, com.dalrira.parent.lock.parent.profiles.ui.PwdPatternSettingsActivity.class);
            intent.putExtra(KEY_PASSWORD_OP_MODE, opMode);
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public void start(@NonNull Context context, int opMode) {
            launch(context, opMode);
        }
    }

    /**
     * Static shortcut to the same launch through the Companion instance.
     */
    public static void start(@NonNull Context context, int opMode) {
        Companion.launch(context, opMode);
    }
}
