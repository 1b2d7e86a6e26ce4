/*
 * Hosts either the password fragment or the fingerprint fragment in one container, picked by the
 * "fragment_type" Intent extra: 1 for password and 2 for fingerprint. The caller sets that extra
 * through Launcher.start, onCreate reads it with a default of 1, and showFragment swaps in the
 * fragment and sets the title. onActivityResult passes a successful result for request code 1005
 * to the fingerprint fragment. It finds that fragment by the same tag showFragment uses, so the
 * two tag strings must stay equal.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.profiles.ui.PwdFingerprintFragment;
import com.dalrira.parent.lock.parent.profiles.ui.PwdSettingFragment;
import com.dalrira.parent.lock.parent.util.Logger;

public final class PwdSettingsActivity extends BaseActivity {

    public static final PwdSettingsActivity.Launcher launcher = new PwdSettingsActivity.Launcher();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("PwdSettingsActivity", "onActivityResult onSucceed: requestCode=" + requestCode + "  resultCode=" + resultCode);
        // Only -1 (Activity.RESULT_OK) together with request code 1005 is passed on; any other
        // pair is just logged.
        if (resultCode == -1 && requestCode == 1005) {
            Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("PwdFingerprintFragment");
            // If no fragment carries the tag, for example when type 1 was shown, the result is
            // dropped; the cast assumes that tag only ever holds a PwdFingerprintFragment.
            if (fragment != null) {
                ((PwdFingerprintFragment) fragment).onVerifySucceed();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(null);
        }

        // A color of 0 is fully transparent ARGB.
        this.getWindow().setStatusBarColor(0);
        this.setContentView(R.layout.activity_pwd_setting);
        // A missing extra falls back to 1, the password fragment.
        int fragmentType = this.getIntent().getIntExtra("fragment_type", 1);
        this.showFragment(fragmentType);
    }

    /**
     * An existing fragment with the tag, such as one the fragment manager restored after
     * recreation, is reused instead of a new one being created. Any type other than 1 or 2 sets no
     * title and adds no fragment.
     */
    public final void showFragment(int type) {
        String str;
        Fragment found;
        Fragment f;
        FragmentTransaction transaction;
        if (type != 1) {
            if (type == 2) {
                str = this.getString(R.string.profile_setting_pwd_fingerprint);
                setTitleWithDefaults(str);
                found = this.getSupportFragmentManager().findFragmentByTag("PwdFingerprintFragment");
                f = found;
                if (found == null) {
                    f = PwdFingerprintFragment.Companion.newInstance();
                }

                transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.pwd_setting_fragment, f, "PwdFingerprintFragment");
                transaction.commit();
            }
        } else {
            str = this.getString(R.string.profile_setting_password_pattren);
            setTitleWithDefaults(str);
            found = this.getSupportFragmentManager().findFragmentByTag("PwdSettingFragment");
            f = found;
            if (found == null) {
                f = PwdSettingFragment.Companion.newInstance();
            }

            transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.pwd_setting_fragment, f, "PwdSettingFragment");
            transaction.commit();
        }

    }

    public static final class Launcher {
        public final void start(Context context, int fragmentType) {
            Intent intent = new Intent();
            intent.setClass(context, PwdSettingsActivity.class);
            // showFragment reads this extra back in onCreate of the new activity.
            intent.putExtra("fragment_type", fragmentType);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }

        public Launcher() {
        }
    }
}
