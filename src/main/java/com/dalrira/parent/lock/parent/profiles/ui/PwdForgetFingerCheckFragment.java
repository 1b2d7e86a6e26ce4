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

import internal.shared.app.main.core.base.BaseFragment;
import internal.shared.app.main.core.databinding.FragmentPwdForgetFingerCheckBinding;
import internal.shared.app.main.core.profiles.ui.ProfileRepository;
import internal.shared.app.main.core.profiles.ui.dialog.FingerprintDialog;
import internal.shared.app.main.core.util.Logger;
import i.u.a.a.a.a;
import i.u.a.a.a.c.a.e;

public final class PwdForgetFingerCheckFragment extends BaseFragment {

    private FragmentPwdForgetFingerCheckBinding binding;

    private FingerprintDialog dialog;
    private a fingerprintIdentify;


    @Override
    public @Nullable View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentPwdForgetFingerCheckBinding.inflate(inflater, container, false);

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
        if (fingerprintIdentify != null) {
            fingerprintIdentify.a();
        }
    }

    private void initFingerprint() {
        fingerprintIdentify = new a(getActivity());
        fingerprintIdentify.h(true);
        fingerprintIdentify.g(error ->
                Logger.error("PwdForgetFingerCheckFra", "initData: error", error));
        fingerprintIdentify.b();
    }

    private void startFingerprintIdentify() {
        boolean isFingerprintEnable = fingerprintIdentify != null && fingerprintIdentify.c();
        if (!isFingerprintEnable) {
            return;
        }
        showFingerDialog();

        // Start finger print identifying
        fingerprintIdentify.f();
        fingerprintIdentify.i(88, new e() {
            @Override
            public void a() {
                Logger.debug("PwdForgetFingerCheckFra", "onSucceed: ");
                if (dialog != null) {
                    dialog.cancel();
                }
                NavController navController = FragmentKt.findNavController(PwdForgetFingerCheckFragment.this);
                navController.navigate(R.id.action_PwdForgetFingerCheckFragment_to_pwdForgetVerifyPhoneFragment);
            }

            @Override
            public void b(boolean isDeviceLocked) {
                Logger.debug("PwdForgetFingerCheckFra", "onFailed: onFailed:" + isDeviceLocked);
                if (dialog != null) {
                    dialog.setTipText(getString(R.string.pwd_finger_tip));
                }
                giveUpAndNavigate();
            }

            @Override
            public void c() {
                Logger.debug("PwdForgetFingerCheckFra", "onStartFailedByDeviceLocked: ");
                giveUpAndNavigate();
            }

            @Override
            public void d(int availableTimes) {
                Logger.debug("PwdForgetFingerCheckFra", "onNotMatch: availableTimes:" + availableTimes);
                if (dialog != null) {
                    dialog.setTipText(getString(R.string.pwd_finger_tip_retry));
                }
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
            dialog = new FingerprintDialog(requireContext(), () -> {
                if (fingerprintIdentify != null) {
                    fingerprintIdentify.a();
                }
            });
            dialog.setBackListener(() -> {
                NavController navController = FragmentKt.findNavController(this);
                navController.popBackStack(R.id.pwdForgetTipFragment, false);
            });
            dialog.setCancelableOnTouchOutside(false);
            dialog.setTitleVisible(true);
            dialog.setNegativeVisible(false);
        }
        dialog.show();
    }
}
