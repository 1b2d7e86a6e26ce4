/*
 * Shows one of three account screens in a single container, picked by the "fragment_type" extra: 1
 * for account settings, 2 for the login-off tip and 3 for unbinding the device. Callers go through
 * the static launch or start methods, which pass the type to Launcher.start. onCreate reads the
 * type back with a default of 1 and hands it to showFragment, which sets the title and places the
 * fragment under a fixed tag.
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

import com.dalrira.parent.lock.parent.profiles.ui.AccountSettingFragment;

public final class SettingAccountActivity extends BaseActivity {

    public static final Launcher launcher = new Launcher();

    /**
     * Both launch and start delegate the same call to launcher, so either name gives the same
     * result.
     */
    public static void launch(Context context, int fragmentType) {
        launcher.start(context, fragmentType);
    }

    public static void start(Context context, int fragmentType) {
        launcher.start(context, fragmentType);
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
        this.setContentView(R.layout.activity_setting_account);
        // A missing extra falls back to 1, the account settings fragment.
        this.showFragment(this.getIntent().getIntExtra("fragment_type", 1));
    }

    /**
     * A fragment found by tag is reused, otherwise a new one is made. For example, type 3 sets the
     * device_manage_delete title and places an UnbindFragment under the tag
     * "UnbindDeviceFragment", while a type of 4 changes nothing and leaves the container empty.
     */
    public final void showFragment(int type) {
        String str;
        Fragment found;
        Fragment f;
        FragmentTransaction transaction;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    str = this.getString(R.string.device_manage_delete);
                    setTitleWithDefaults(str);
                    // The tag string differs from the class name; the lookup and the replace call
                    // must keep using this exact same string.
                    found = this.getSupportFragmentManager().findFragmentByTag("UnbindDeviceFragment");
                    f = found;
                    if (found == null) {
                        f = UnbindFragment.Companion.newInstance();
                    }

                    transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_layout, f, "UnbindDeviceFragment");
                    transaction.commit();
                }
            } else {
                str = this.getString(R.string.profile_setting_login_off);
                setTitleWithDefaults(str);
                found = this.getSupportFragmentManager().findFragmentByTag("LoginOffTipFragment");
                f = found;
                if (found == null) {
                    f = LoginOffTipFragment.Factory.create();
                }

                transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_layout, f, "LoginOffTipFragment");
                transaction.commit();
            }
        } else {
            str = this.getString(R.string.profile_setting_account);
            setTitleWithDefaults(str);
            found = this.getSupportFragmentManager().findFragmentByTag("AccountSettingFragment");
            f = found;
            if (found == null) {
                f = AccountSettingFragment.Companion.newInstance();
            }

            transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_layout, f, "AccountSettingFragment");
            transaction.commit();
        }

    }

    public static final class Launcher {
        public final void start(Context context, int fragmentType) {
            Intent intent = new Intent();
            intent.setClass(context, SettingAccountActivity.class);
            intent.putExtra("fragment_type", fragmentType);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }

        public Launcher() {
        }
    }
}
