/*
 * Lets the user switch large-font mode and previews the change at once. The launcher passes
 * whether large font was on at launch and whether the tip should be shown, and onCreate copies the
 * first into both openedLarge and isLargeFont. Each tap flips isLargeFont, swaps the image and
 * texts, rescales the text sizes against the launch mode, and saves the flag in AppSettings. On
 * finish, other activities are recreated only if the mode ends up different from how it started.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.util.AppSettings;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.databinding.FontLargeBinding;

/**
 * 设置大字体.
 */
public final class FontLargeActivity extends BaseActivity {
	/**
	 * Holds the extra keys and the launcher; the static start only forwards to it.
	 */
	public static final Companion Companion = new Companion();

	public static void start(Context context, boolean openedLargeFont, boolean largeFontOpenTip) { Companion.start(context, openedLargeFont, largeFontOpenTip); }

	public FontLargeBinding binding;
	/**
	 * Mode currently shown on screen; each tap of the switch button flips it.
	 */
	public boolean isLargeFont;
	/**
	 * Mode at launch, fixed after onCreate; it is the baseline for applyTextSizes and for deciding
	 * in finish whether to recreate other screens.
	 */
	public boolean openedLarge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setCustomView(null);
		}
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		binding = FontLargeBinding.inflate(getLayoutInflater(), null, false);
		setContentView(binding.getRoot());
		// A missing extra means normal font.
		openedLarge = getIntent().getBooleanExtra(Companion.EXTRA_OPEN, false);
		isLargeFont = openedLarge;
		updateFontViews(isLargeFont);
		initView();
	}

	/**
	 * In normal mode descText is made INVISIBLE rather than GONE, so it keeps its space and the
	 * layout does not shift when switching.
	 */
	public final void updateFontViews(boolean largeFont) {
		if (largeFont) {
			binding.fontImage.setImageResource(R.drawable.font_large);
			binding.tipText.setText(this.getResources().getString(R.string.font_tip_large));
			binding.descText.setText(this.getResources().getString(R.string.font_tip_large_des));
			binding.descText.setVisibility(View.VISIBLE);
			binding.switchButton.setText(this.getResources().getString(R.string.font_btn_large));
		} else {
			binding.fontImage.setImageResource(R.drawable.font_normal);
			binding.tipText.setText(this.getResources().getString(R.string.font_tip_normal));
			binding.descText.setVisibility(View.INVISIBLE);
			binding.switchButton.setText(this.getResources().getString(R.string.font_btn_normal));
		}
	}


	public final void initView() {
		String title = this.getResources().getString(R.string.profile_setting_large_font_mode);
		setCustomTitle(title, false, null);
		binding.switchButton.setOnClickListener(v -> {
			isLargeFont = !isLargeFont;
			updateFontViews(isLargeFont);
			// applyTextSizes reads the freshly flipped isLargeFont, so the flip has to happen
			// before this call.
			applyTextSizes();
			AppSettings.Companion.getInstance().setLargeFontEnabled(isLargeFont);
		});
		// A missing tip extra counts as true; the tip value is then posted true and the stored
		// font_large_tip flag is set to false.
		final boolean showTip = getIntent().getBooleanExtra(Companion.EXTRA_TIP, true);
		if (showTip) {
			AppSettings.Companion.getInstance().getLargeFontTip().postValue(true);
			KeyValueStore.Companion.getInstance().putBoolean("font_large_tip", false);
		}
	}

	/**
	 * Sizes in sp depend on both the launch mode and the current mode, and the same state gets
	 * smaller numbers when the screen opened in large mode. For example, opened normal and
	 * switched to large gives tip 26.5, desc 19, button 20.5; opened large and switched to normal
	 * gives 18, 13.3, 14.
	 */
	public final void applyTextSizes() {
		if (openedLarge) {
			if (isLargeFont) {
				binding.tipText.setTextSize(22f);
				binding.descText.setTextSize(16f);
				binding.switchButton.setTextSize(17f);
			} else {
				binding.tipText.setTextSize(18f);
				binding.descText.setTextSize(13.3f);
				binding.switchButton.setTextSize(14f);
			}
		} else {
			if (isLargeFont) {
				binding.tipText.setTextSize(26.5f);
				binding.descText.setTextSize(19f);
				binding.switchButton.setTextSize(20.5f);
			} else {
				binding.tipText.setTextSize(22f);
				binding.descText.setTextSize(16f);
				binding.switchButton.setTextSize(17f);
			}
		}
	}

	@Override
	public void finish() {
		// Tapping twice returns to openedLarge, so in that case nothing is recreated.
		if (isLargeFont != openedLarge) {
			recreateOtherActivities(this);
		}
		super.finish();
	}

	public static final class Companion {
		private static final String EXTRA_OPEN = "extra_open";
		private static final String EXTRA_TIP = "extra_tip";
		public Companion() {

		}

		public final void start(final Context context, final boolean openedLargeFont, final boolean largeFontOpenTip) {
			final Intent i = new Intent();
			i.setClass(context, FontLargeActivity.class);
			i.putExtra(Companion.EXTRA_OPEN, openedLargeFont);
			i.putExtra(Companion.EXTRA_TIP, largeFontOpenTip);
			// NEW_TASK lets start be called from a context that is not an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
