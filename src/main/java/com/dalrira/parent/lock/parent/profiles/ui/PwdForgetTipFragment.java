/*
 * Shows the first screen of the forgotten-password flow and picks the next step from the device's
 * fingerprint support. A private FingerprintIdentify helper is set up in onCreateView only to ask
 * whether fingerprint identification is usable. The next button then navigates to the fingerprint
 * check when it is, or straight to phone verification when it is not, and the close button
 * finishes the hosting activity.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;

import lib.base.analytics.event.report.EventReporter;
import com.dalrira.parent.lock.parent.base.BaseFragment;
import com.dalrira.parent.lock.parent.databinding.FragmentPwdForgetTipBinding;
import com.dalrira.parent.lock.parent.util.Logger;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

public final class PwdForgetTipFragment extends BaseFragment {

    @NonNull
    private FragmentPwdForgetTipBinding binding;

    @NonNull
    private FingerprintIdentify fingerprintIdentify;


    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentPwdForgetTipBinding.inflate(inflater, container, false);

        initFingerprintState();
        bindClickListeners();

        return binding.getRoot();
    }

    private void initFingerprintState() {
        fingerprintIdentify = new FingerprintIdentify(getActivity());
        fingerprintIdentify.setSupportAndroidL(true);
        fingerprintIdentify.setExceptionListener(error ->
                Logger.error("PwdForgetTipFragment", "initData: error", error));
        // init must run before the isFingerprintEnable, isHardwareEnable and
        // isRegisteredFingerprint queries below and in onSetupClick.
        fingerprintIdentify.init();

        Logger.debug("PwdForgetTipFragment", "initData isFingerprintEnable = " + fingerprintIdentify.isFingerprintEnable()
                + " ,isHardwareEnable = " + fingerprintIdentify.isHardwareEnable()
                + ",isRegisteredFingerprint = " + fingerprintIdentify.isRegisteredFingerprint());
    }

    private void bindClickListeners() {
        binding.btnNext.setOnClickListener(this::onSetupClick);
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }

    private void onSetupClick(View v) {
        // The state is read at click time from the helper set up in onCreateView; it decides
        // between the fingerprint step and phone verification.
        if (fingerprintIdentify.isFingerprintEnable()) {
            NavController navController = FragmentKt.findNavController(PwdForgetTipFragment.this);
            navController.navigate(R.id.action_pwdForgetTipFragment_to_pwdForgetFingerCheckFragment);
        } else {
            NavController navController = FragmentKt.findNavController(PwdForgetTipFragment.this);
            navController.navigate(R.id.action_pwdForgetTipFragment_to_pwdForgetVerifyPhoneFragment);

        }
        // The analytics event is sent on both branches, after navigation has been requested.
        EventReporter.onEvent(ParentApplication.Companion.getInstance(), "ev_password_clear_start");
    }

    private void onCloseClick(View v) {
        // Finishes the whole hosting activity instead of popping back, which leaves the flow
        // entirely.
        requireActivity().finish();
    }
}
