/*
 * Shows one profile detail section, chosen by the integer mode extra. Mode 0, also used when the
 * extra is absent, shows the held DeviceManageFragment under the device-management title. Mode 2
 * shows a new MemberListFragment under the family-members title. Any other value leaves the
 * container empty and the title unset.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

/**
 * Profile详情页面.
 */
public final class ProfileDetailActivity extends BaseActivity {
	/**
	 * Created once with the activity and reused each time mode 0 is shown.
	 */
	public final DeviceManageFragment deviceManageFragment = new DeviceManageFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setCustomView(null);
		}
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		setContentView(R.layout.activity_profile_detail);
		int mode = getIntent().getIntExtra("mode", 0);
		showSection(mode);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// finish runs first, so the up arrow always closes this screen whatever the default up
		// handling does.
		finish();
		return super.onSupportNavigateUp();
	}

	public final void showSection(int mode) {
		switch (mode) {
			case 0: {
				String title = getString(R.string.profile_device_manage);
				setCustomTitle(title, false, null);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.detail_host_fragment, deviceManageFragment);
				ft.commit();
			}
			break;
			case 2: {
				String title = getString(R.string.profile_family_menber);
				setCustomTitle(title, false, null);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.detail_host_fragment, new MemberListFragment());
				ft.commit();
			}
			break;
			default: {
			}
			break;
		}
	}
}
