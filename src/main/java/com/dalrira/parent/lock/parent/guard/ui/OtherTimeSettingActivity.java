/*
 * Detail screen that picks one of three fragments from the int extra "fragment_type" and places it
 * in detail_host_fragment. The choice is 1 for the always-available app list, 2 for adding
 * always-available apps and 3 for the forbidden-time selection. Types 2 and 3 forward the
 * "fragment_bundle" extra to the fragment as its arguments. A missing or unknown type leaves the
 * container empty.
 */
package com.dalrira.parent.lock.parent.guard.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

public final class OtherTimeSettingActivity extends com.dalrira.parent.lock.parent.common.BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(null);
        }
        // Transparent status bar; the action bar's custom view is cleared first, before the title
        // is set through setCustomTitle.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_profile_detail);

        // A missing extra yields 0, which matches no case in showFragment, so nothing is shown.
        int requestFragment = getIntent().getIntExtra("fragment_type", 0);
        showFragment(requestFragment);
    }

    /**
     * Each case first looks up a fragment by its tag and reuses it, so a fragment the fragment
     * manager already holds (for example after a configuration change) is not duplicated. The
     * replace then uses the same tag, so the lookup finds it the next time.
     */
    public final void showFragment(int fragmentType) {
        Fragment fragment;
        Bundle bundle;
        switch (fragmentType) {
            case 1:
                setCustomTitle(this.getString(R.string.list_always_available_label), true, null);
                fragment = getSupportFragmentManager().findFragmentByTag("ListAlwaysAvailableAppsFragment");
                if (fragment == null) {
                    fragment = new AppsManagerTabFragment();
                }
                FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.detail_host_fragment, fragment, "ListAlwaysAvailableAppsFragment");
                transaction.commit();
                break;
            case 2:
                fragment = getSupportFragmentManager().findFragmentByTag("AddAlwaysAvailableAppsFragment");
                if (fragment == null) {
                    fragment = new AddAlwaysAvailableAppsFragment();
                }
                // The title depends on "require_category", which defaults to 1. For example, a
                // value of 4 sets the app_category_weixin title, while a value such as 3 matches
                // no case and leaves the title unchanged.
                bundle = getIntent().getBundleExtra("fragment_bundle");
                int filterCategory = bundle.getInt("require_category", 1);
                switch (filterCategory) {
                    case 1:
                        setCustomTitle(this.getString(R.string.list_always_available_label), true, null);
                        break;
                    case 2:
                        setCustomTitle(this.getString(R.string.app_category_play), true, null);
                        break;
                    case 4:
                        setCustomTitle(this.getString(R.string.app_category_weixin), true, null);
                        break;
                }
                // The same bundle is passed to the fragment as its arguments, so the fragment can
                // read require_category too.
                fragment.setArguments(bundle);
                FragmentTransaction transaction1 =
                    getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.detail_host_fragment, fragment, "AddAlwaysAvailableAppsFragment");
                transaction1.commit();
                break;
            case 3:
                setCustomTitle(this.getString(R.string.forbidden_lable), true, null);
                bundle = getIntent().getBundleExtra("fragment_bundle");
                fragment = getSupportFragmentManager().findFragmentByTag("ForbiddenTimeSelectList");
                if (fragment == null) {
                    fragment = new ForbiddenTimeSelectFragment();
                }

                fragment.setArguments(bundle);
                FragmentTransaction transaction2 =
                    getSupportFragmentManager().beginTransaction();
                transaction2.replace(R.id.detail_host_fragment, fragment, "ForbiddenTimeSelectList");
                transaction2.commit();
                break;
        }
    }

}
