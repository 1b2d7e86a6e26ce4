/*
 * Shows the customer-service screen. onCreate inflates the view binding and sets it as content,
 * then initView sets the title and wires two buttons. One button passes this activity to
 * ShareUtils.toWeixinCustomService; the other opens the phone dialer with the number from
 * resources.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.dalrira.parent.lock.parent.util.ShareUtils;

import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.databinding.ActivityCallCenterBinding;

/**
 * 联系客服.
 */
public final class CallCenterActivity extends BaseActivity {
	public ActivityCallCenterBinding binding;

	/**
	 * 创建客服中心Activity
	 * @param savedInstanceState Bundle实例
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityCallCenterBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// initView reads binding, so it must run after inflate and setContentView or the button
		// fields would not exist yet.
		initView();
	}

	public final void initView() {
		String title = getString(R.string.profile_call_center);
		setCustomTitle(title, false, null);
		binding.shareButton.setOnClickListener(v -> ShareUtils.Companion.toWeixinCustomService(CallCenterActivity.this));
		binding.callButton.setOnClickListener(v -> {
			try {
				// ACTION_DIAL only fills the number into the dialer and does not place the call,
				// so no call permission is needed here.
				Intent intent = new Intent("android.intent.action.DIAL");
				Uri data = Uri.parse("tel:" + this.getString(R.string.call_center_number_phone));
				intent.setData(data);
				startActivity(intent);
			} catch (Exception e) {
				// Any failure, such as no app able to handle the dial intent, is only logged, and
				// the tap then does nothing.
				Logger.warn("CallCenterActivity", "lunch dial fail:" + e);
			}
		});
	}
}
