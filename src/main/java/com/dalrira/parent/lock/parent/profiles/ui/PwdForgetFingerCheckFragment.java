/*
 * Runs a fingerprint check as one step of a forgotten-password flow, and every outcome that leaves
 * the screen goes to phone verification. onCreateView builds and initialises the
 * FingerprintIdentify helper. onResume shows a reusable dialog and starts identification, and
 * onStop cancels it, so a scan runs only while the fragment is visible. A match navigates straight
 * to phone verification, while a failed scan or a device lockout reports the failure, shows a
 * toast and takes the same navigation. A non-match only updates the dialog so the user can try
 * again.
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

import com.dalrira.parent.lock.parent.base.BaseFragment;
import com.dalrira.parent.lock.parent.databinding.FragmentPwdForgetFingerCheckBinding;
import com.dalrira.parent.lock.parent.profiles.ui.ProfileRepository;
import com.dalrira.parent.lock.parent.profiles.ui.dialog.FingerprintDialog;
import com.dalrira.parent.lock.parent.util.Logger;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public final class PwdForgetFingerCheckFragment extends BaseFragment {

    private FragmentPwdForgetFingerCheckBinding binding;

    /**
     * Created lazily by showFingerDialog and reused across resumes; it stays null until the first
     * scan starts, which is why every listener checks it before use.
     */
    private FingerprintDialog dialog;
    private FingerprintIdentify fingerprintIdentify;


    @Override
    public @Nullable View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentPwdForgetFingerCheckBinding.inflate(inflater, container, false);

        // Initialisation runs here, before onResume, so startFingerprintIdentify finds a helper;
        // its enable check still guards against null.
        initFingerprint();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        startFingerprintIdentify();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the scan when the fragment leaves the screen; onResume starts it again, so coming
        // back gives a fresh attempt.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    private void initFingerprint() {
        fingerprintIdentify = new FingerprintIdentify(getActivity());
        fingerprintIdentify.setSupportAndroidL(true);
        fingerprintIdentify.setExceptionListener(error ->
                Logger.error("PwdForgetFingerCheckFra", "initData: error", error));
        fingerprintIdentify.init();
    }

    private void startFingerprintIdentify() {
        boolean isFingerprintEnable = fingerprintIdentify != null && fingerprintIdentify.isFingerprintEnable();
        // Without usable fingerprint support the method returns without showing the dialog or
        // navigating, so the user stays on this screen.
        if (!isFingerprintEnable) {
            return;
        }
        showFingerDialog();

        // Start finger print identifying
        fingerprintIdentify.resumeIdentify();
        fingerprintIdentify.startIdentify(88, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                Logger.debug("PwdForgetFingerCheckFra", "onSucceed: ");
                if (dialog != null) {
                    dialog.cancel();
                }
                NavController navController = FragmentKt.findNavController(PwdForgetFingerCheckFragment.this);
                navController.navigate(R.id.action_PwdForgetFingerCheckFragment_to_pwdForgetVerifyPhoneFragment);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                Logger.debug("PwdForgetFingerCheckFra", "onFailed: onFailed:" + isDeviceLocked);
                if (dialog != null) {
                    dialog.setTipText(getString(R.string.pwd_finger_tip));
                }
                // A failed scan and a lockout at start share the same report, toast and navigate
                // path.
                giveUpAndNavigate();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                Logger.debug("PwdForgetFingerCheckFra", "onStartFailedByDeviceLocked: ");
                giveUpAndNavigate();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                Logger.debug("PwdForgetFingerCheckFra", "onNotMatch: availableTimes:" + availableTimes);
                if (dialog != null) {
                    dialog.setTipText(getString(R.string.pwd_finger_tip_retry));
                }
                // On a mismatch the dialog stays open and no navigation happens, so the user can
                // retry.
                if (dialog != null) {
                    dialog.showRetry();
                }
            }
        });

    }

    private void giveUpAndNavigate() {
        if (dialog != null) {
            dialog.cancel();
        }

        ParentApplication.Companion.showToast(getString(R.string.pwd_forget_finger_fail_reprot));
        // The report is sent without waiting for it; navigation below happens at once, and the
        // callback only logs the response code and message when a non-null response arrives.
        ProfileRepository.Companion.getInstance().reportFingerprintFail(response -> {
            if (response != null) {
                Logger.debug("PwdForgetFingerCheckFra", "failReport " + response.getCode() + ' ' + response.getMessage());
            }
        });

        NavController navController = FragmentKt.findNavController(PwdForgetFingerCheckFragment.this);
        navController.navigate(R.id.action_PwdForgetFingerCheckFragment_to_pwdForgetVerifyPhoneFragment);
    }

    private void showFingerDialog() {
        if (dialog == null) {
            // The dialog's callback cancels identification, so closing the dialog also ends the
            // scan.
            dialog = new FingerprintDialog(requireContext(), () -> {
                if (fingerprintIdentify != null) {
                    fingerprintIdentify.cancelIdentify();
                }
            });
            dialog.setBackListener(() -> {
                NavController navController = FragmentKt.findNavController(this);
                // Pops back to the tip screen and keeps it on the stack, because inclusive is
                // false, which removes this fragment.
                navController.popBackStack(R.id.pwdForgetTipFragment, false);
            });
            dialog.setCancelableOnTouchOutside(false);
            dialog.setTitleVisible(true);
            dialog.setNegativeVisible(false);
        }
        // Called on every resume, so the same dialog instance is shown again after a stop.
        dialog.show();
    }
}
