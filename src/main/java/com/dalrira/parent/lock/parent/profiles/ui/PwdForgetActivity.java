/*
 * Runs the forgot-password flow through a Navigation graph hosted in nav_host_fragment, and
 * overrides shouldSkipPwdCheck to return true. onCreate and onNewIntent both look up the
 * NavController and register a listener that sets the custom title to each destination's label. Up
 * navigation first goes back inside the graph and falls back to the default only when navigateUp
 * returns false.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;

import com.dalrira.parent.lock.parent.databinding.PwdForgetBinding;

/**
 * 忘记密码.
 */
public final class PwdForgetActivity extends BaseActivity {
	public PwdForgetBinding binding;
	public NavController navController;

	public static final Companion Companion = new Companion();

	public static void start(Context context) { Companion.start(context); }

	@Override
	public boolean shouldSkipPwdCheck() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PwdForgetBinding.inflate(getLayoutInflater(), null, false);
		setContentView(binding.getRoot());
		setupNavController();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Looks the controller up again so navController refers to the host's current controller.
		setupNavController();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// navigateUp returns false at the graph's start destination, and only then does the
		// default up handling run.
		return navController.navigateUp() || super.onSupportNavigateUp();
	}

	public final void setupNavController() {
		navController = ActivityKt.findNavController(this, R.id.nav_host_fragment);
		navController.addOnDestinationChangedListener((controller, destination, arguments) -> updateTitle(controller, destination, arguments));
	}

	private void updateTitle(NavController controller, NavDestination destination, Bundle arguments) {
		// Concatenating with an empty string turns a null label into the text "null" instead of
		// throwing.
		setCustomTitle(destination.getLabel() + "", false, null);
	}

	public static final class Companion {

		public Companion() {

		}

		public final void start(final Context context) {
			final Intent i = new Intent();
			i.setClass(context, PwdForgetActivity.class);
			// No NEW_TASK flag is added here, so the screen opens in the caller's task.
			context.startActivity(i);
		}
	}
}
