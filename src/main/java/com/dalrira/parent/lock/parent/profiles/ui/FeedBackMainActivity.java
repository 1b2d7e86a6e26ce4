/*
 * Builds the help and feedback screen from two rows. The phone row shows a hotline number as its
 * right-hand text and opens the dialer with that number when the text is tapped. The online row
 * fires an implicit intent with a custom action string. Both launches catch any exception and only
 * log it, so a missing handler leaves the screen unchanged.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.databinding.FeedBackMainBinding;

/**
 * 反馈意见.
 */
public final class FeedBackMainActivity extends BaseActivity {
	public FeedBackMainBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating with a null parent and attachToParent false gives a detached root, which
		// setContentView then attaches.
		binding = FeedBackMainBinding.inflate(getLayoutInflater(), null, false);
		setContentView(binding.getRoot());
		String title = getString(R.string.profile_setting_help);
		setCustomTitle(title, false, null);
		initView();
	}

	public final void initView() {
		binding.phoneItem.setIconWrap(ContextCompat.getDrawable(this, R.drawable.icon_feed_back_phone));
		TextView arrowTextView = binding.phoneItem.getArrowTextView();
		// The shown number and the number dialed below are separate literals, so changing one
		// means changing the other too.
		arrowTextView.setText("400-555-0100");
		binding.phoneItem.setArrowVisible(false);
		arrowTextView.setTextColor(this.getResources().getColor(R.color.app_primary_color));
		// The listener sits on the arrow text view, not on the whole row, so only taps on the
		// number open the dialer.
		arrowTextView.setOnClickListener(v -> {
			try {
				final Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_DIAL);
				i.setData(Uri.parse("tel:" + "400-555-0100"));
				startActivity(i);
			} catch (Exception e) {
				Logger.error("FeedBackMainActivity",
						"start Call error " + e);
			}
		});

		binding.onlineItem.setIconWrap(ContextCompat.getDrawable(this, R.drawable.icon_feed_back_online));
		binding.onlineItem.setOnClickListener(v -> {
			try {
				final Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// No component or package is set, so the system resolves this action; if no app
				// matches, startActivity throws and the catch below logs it.
				i.setAction("qiku.android.feedback.client.action.REFER");
				startActivity(i);
			} catch (Exception e) {
				Logger.error("SettingsFragment",
						"enterSetting FB Failed " + e);
			}
		});
	}
}
