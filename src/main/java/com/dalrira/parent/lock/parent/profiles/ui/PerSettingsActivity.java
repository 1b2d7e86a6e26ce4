/*
 * Hosts the personalized-settings screen. onCreate clears the action bar's custom view, makes the
 * status bar transparent and loads the activity_pwd_setting layout. showPersonalizedSettings then
 * sets the title and places a PersonalizedSettingFragment into the pwd_setting_fragment container
 * under a fixed tag.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.profiles.ui.PersonalizedSettingFragment;

/**
 * 设置个性化.
 */
public final class PerSettingsActivity extends BaseActivity {
	public static final Companion Companion = new Companion();

	public static void start(Context context) { Companion.start(context); }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setCustomView(null);
		}
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		setContentView(R.layout.activity_pwd_setting);
		showPersonalizedSettings();
	}

	public final void showPersonalizedSettings() {
		String title = this.getResources().getString(R.string.profile_setting_personalized);
		setCustomTitle(title, false, null);
		String tag = "PersonalizedSettingFragment";
		// A fragment found by tag, such as one the fragment manager restored after recreation, is
		// reused; a new one is made only when none exists.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = PersonalizedSettingFragment.Companion.newInstance();
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace first removes whatever fragments the container holds, so repeated calls leave
		// only this one there.
		ft.replace(R.id.pwd_setting_fragment, fragment, tag);
		ft.commit();
	}

	/**
	 * 开启个性化设置
	 */
	public static final class Companion {
		public Companion() {

		}

		/**
		 * 启动个性化设置Activity
		 */
		public final void start(final Context context) {
			Intent i = new Intent();
			i.setClass(context, PerSettingsActivity.class);
			// NEW_TASK allows starting from an application or service context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
