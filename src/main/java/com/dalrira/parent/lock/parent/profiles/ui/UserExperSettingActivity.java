/*
 * Shows the single user-experience settings fragment in its container and sets the screen title.
 * It reads no Intent extras and has no launcher, so every launch ends up with the same fragment. A
 * fragment already held under the tag "UserExperSettingFragment" is reused rather than created
 * again.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.profiles.ui.UserExperSettingFragment;

public final class UserExperSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(null);
        }

        // A color of 0 is fully transparent ARGB.
        this.getWindow().setStatusBarColor(0);
        this.setContentView(R.layout.activity_user_experience_setting);
        this.showFragment();
    }

    public final void showFragment() {
        String str = this.getString(R.string.title_user_test_experience);
        setTitleWithDefaults(str);
        // If the fragment manager restored a fragment under this tag, it is reused, so recreation
        // does not build a second instance.
        Fragment found = this.getSupportFragmentManager().findFragmentByTag("UserExperSettingFragment");
        Fragment f = found;
        if (found == null) {
            f = UserExperSettingFragment.factory.newInstance();
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.user_experience_setting_fragment, f, "UserExperSettingFragment");
        transaction.commit();
    }
}
