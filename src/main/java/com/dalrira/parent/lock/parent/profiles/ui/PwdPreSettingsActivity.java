/*
 * Shows whether password and fingerprint unlocking are on, and opens the screen that edits each
 * one. onCreate inflates the binding, then initData builds and initializes the FingerprintIdentify
 * helper, and initView wires the two rows and hides the fingerprint row when there is no hardware.
 * initView reads fingerprintIdentify, so initData must run first. onResume calls refreshState, so
 * the open/close labels are re-read from ScreenStateHelper each time the screen returns to the
 * front, for example after leaving PwdSettingsActivity. Each row's click starts
 * PwdSettingsActivity with fragment type 1 (password) or 2 (fingerprint).
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.BaseActivity;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import com.dalrira.parent.lock.parent.databinding.PwdPreSettingsBinding;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.parent.lock.parent.util.ScreenStateHelper;

public final class PwdPreSettingsActivity extends BaseActivity {

    public static final String TAG = "PwdPreSettingsActivity";

    /**
     * Shared static entry point; other screens open this one through launcher.start(context)
     * rather than building the Intent themselves.
     */
    public static final PwdPreSettingsActivity.Launcher launcher = new PwdPreSettingsActivity.Launcher();
    /**
     * Null until initData assigns it, so any method reading it must run after initData.
     */
    public FingerprintIdentify fingerprintIdentify;
    /**
     * Assigned in onCreate before initData and initView run; refreshState and initView both read
     * rows from it.
     */
    public PwdPreSettingsBinding binding;

    /**
     * Reads the two flags from ScreenStateHelper and picks a label for each row; for example,
     * password enabled and fingerprint disabled gives pwd_state_open on the password row and
     * pwd_state_close on the fingerprint row.
     */
    public final void refreshState() {
        boolean f;
        boolean b;
        f = ScreenStateHelper.INSTANCE.isPasswordEnabled();
        PwdPreSettingsBinding viewBinding = this.binding;

        viewBinding.passwordItem.setResult(f ? R.string.pwd_state_open : R.string.pwd_state_close);
        b = ScreenStateHelper.INSTANCE.isFingerprintEnabled();
        viewBinding = this.binding;

        viewBinding.fingerprintItem.setResult(b ? R.string.pwd_state_open : R.string.pwd_state_close);
    }

    public final void initData() {
        this.fingerprintIdentify = new FingerprintIdentify(this);
        FingerprintIdentify identify = this.fingerprintIdentify;

        // Options are set on the helper before init(), which is called only after both setters.
        identify.setSupportAndroidL(true);
        FingerprintIdentify identifyRef = this.fingerprintIdentify;

        // Exceptions from the library go to onFingerprintError, whose body is empty, so they do
        // not reach the user.
        identifyRef.setExceptionListener(PwdPreSettingsActivity::onFingerprintError);
        identifyRef = this.fingerprintIdentify;

        identifyRef.init();
        String tag = TAG;
        // The built string is only logged; it reports enable, hardware and enrollment state once
        // per creation.
        StringBuilder message = (new StringBuilder()).append("initData isFingerprintEnable = ");
        identify = this.fingerprintIdentify;

        message = message.append(identify.isFingerprintEnable()).append(" ,isHardwareEnable = ");
        identify = this.fingerprintIdentify;

        message = message.append(identify.isHardwareEnable()).append(",isRegisteredFingerprint = ");
        FingerprintIdentify identifyForLog = this.fingerprintIdentify;

        Logger.log(tag, message.append(identifyForLog.isRegisteredFingerprint()).toString());
    }

    public final void initView() {
        PwdPreSettingsBinding viewBinding = this.binding;

        viewBinding.passwordItem.setOnClickListener(view -> onPasswordClick(view));
        viewBinding = this.binding;

        LinearLayout fingerprintLayout = viewBinding.fingerprintLayout;
        FingerprintIdentify identify = this.fingerprintIdentify;

        // Show the fingerprint entry only when fingerprint hardware is available
        byte visibility;
        // A true isHardwareEnable() gives View.VISIBLE (0). A false one gives View.GONE (8), so the row takes no
        // space.
        if (identify.isHardwareEnable()) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        fingerprintLayout.setVisibility(visibility);
        viewBinding = this.binding;

        viewBinding.fingerprintItem.setOnClickListener(view -> onFingerprintClick(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PwdPreSettingsBinding inflated = PwdPreSettingsBinding.inflate(this.getLayoutInflater(), null, false);
        this.binding = inflated;

        this.setContentView(inflated.getRoot());
        // initData must come before initView, because initView calls isHardwareEnable() on the
        // helper that initData creates.
        this.initData();
        this.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the labels are
        // never left unset.
        this.refreshState();
    }

    public static final void onPasswordClick(View it) {
        // Fragment type 1 makes PwdSettingsActivity show the password fragment; the application
        // context works here only because that launcher adds the new-task flag.
        PwdSettingsActivity.launcher.start(ParentApplication.Companion.getContext(), 1);
    }

    public static final void onFingerprintError(Throwable it) {
    }

    public static final void onFingerprintClick(View view) {
        // Fragment type 2 makes PwdSettingsActivity show the fingerprint fragment.
        PwdSettingsActivity.launcher.start(ParentApplication.Companion.getContext(), 2);
    }

    public static final class Launcher {
        public final void start(Context context) {
            Intent intent = new Intent();
            intent.setClass(context, PwdPreSettingsActivity.class);
            // This is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity requires when the context
            // is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }

        public Launcher() {
        }
    }
}
