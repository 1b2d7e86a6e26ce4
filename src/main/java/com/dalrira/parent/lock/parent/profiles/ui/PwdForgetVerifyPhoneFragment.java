/*
 * Lets the user confirm the registered phone number during password recovery, with a limited
 * number of attempts that is kept after leaving the screen. initData loads the remaining tries
 * from KeyValueStore and the registered number from TimeUtil. initView then shows the number
 * masked and wires the input and button, and onVerifyClick compares the trimmed input with the
 * registered number. A match navigates to code verification and resets the counter. A mismatch
 * spends one try, and at zero the button stays disabled whenever the screen opens while the stored
 * count is zero.
 */
package com.dalrira.parent.lock.parent.profiles.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.ToastUtil;

import com.dalrira.parent.lock.parent.base.BaseFragment;
import com.dalrira.parent.lock.parent.databinding.FragmentPwdForgetVerifyPhoneBinding;
import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.KeyValueStore;
import com.dalrira.parent.lock.parent.util.TimeUtil;

import kotlin.TuplesKt;
import kotlin.text.StringsKt;

public final class PwdForgetVerifyPhoneFragment extends BaseFragment {

    @NonNull
    private FragmentPwdForgetVerifyPhoneBinding binding;

    @NonNull
    private String inputPhone = "";

    /**
     * Overwritten from the store in initData before any use; once it reaches 0, every verify path
     * only shows the failure message.
     */
    private int remainingTries = 4;
    private final int maxTries = 4;

    @NonNull private String registerNumber;


    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = FragmentPwdForgetVerifyPhoneBinding.inflate(inflater, container, false);

        initData();
        initView();

        return binding.getRoot();
    }

    private void initData() {
        // Defaults to maxTries, so a first visit starts with 4 tries; the same key is written
        // after each attempt in onVerifyClick, so the count carries over between visits.
        remainingTries = KeyValueStore.getInstance().getInt("pwd_verify_phone_num", maxTries);
        registerNumber = TimeUtil.getRegisterNumber();
    }

    private void initView() {
        binding.textPhoneTip.setText(buildMaskedPhoneText());
        binding.textPhoneTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.textPhoneTip.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // A counter already at 0 from an earlier visit shows the failure and disables the button
        // right away.
        if (!hasTriesLeft()) {
            showVerifyFailure();
        }
        binding.btnVerify.setOnClickListener(this::onVerifyClick);

        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit: the button is enabled only while tries remain and
                // the raw input passes isPhoneInputValid.
                binding.btnVerify.setEnabled(hasTriesLeft() && isPhoneInputValid());
            }
        });
    }

    private void onVerifyClick(View v) {
        // Trimmed so that spaces around the input do not affect the comparison with the registered
        // number.
        CharSequence editPhoneNumber = StringsKt.trim(binding.editPhone.getText());
        if (hasTriesLeft()) {
            if (TextUtils.equals(editPhoneNumber, registerNumber)) {
                binding.layoutError.setVisibility(View.INVISIBLE);
                Bundle bundle = BundleKt.bundleOf(TuplesKt.to("data", inputPhone));
                NavController navController = FragmentKt.findNavController(this);
                navController.navigate(
                        R.id.action_pwdForgetVerifyPhoneFragment_to_pwdForgetVerifyCodeFragment,
                        bundle
                );
                // Reset after navigating and saved below, so a later visit starts with the full
                // count again.
                remainingTries = maxTries;
            } else {
                // Example: from 4, a wrong number leaves 3 and the error text shows 3; the fourth
                // wrong entry reaches 0 and shows the final failure instead.
                remainingTries--;
                binding.layoutError.setVisibility(View.VISIBLE);
                if (remainingTries == 0) {
                    binding.textError.setText(getString(R.string.pwd_forget_verify_phone_fail));
                    binding.btnVerify.setEnabled(false);
                } else {
                    Object[] args = new Object[1];
                    args[0] = remainingTries;
                    binding.textError.setText(getString(R.string.pwd_forget_verify_phone_error_tip, args));
                }
            }
            // Saved after every attempt, matched or not, so the count persists across visits.
            KeyValueStore.getInstance().putInt("pwd_verify_phone_num", remainingTries);
        } else {
            showVerifyFailure();
        }
    }

    private boolean hasTriesLeft() {
        return remainingTries > 0;
    }

    private boolean isPhoneInputValid() {
        String inputContent = binding.editPhone.getText().toString();
        // Side effect: stores the raw text in inputPhone, which onVerifyClick passes to the next
        // screen under the key data.
        inputPhone = inputContent;
        if (inputContent.length() > 0) {
            // Only inputs longer than 10 characters are checked as phone numbers, and shorter ones
            // return false without a message. A long input that fails the check shows a toast on
            // each edit.
            if (inputContent.length() > 10) {
                boolean valid = DisplayUtils.isPhoneNumber(inputContent);
                if (!valid) {
                    ToastUtil.instance.showToast(requireContext(), R.string.login_number_not_valid);
                }
                return valid;
            }
        }

        return false;
    }

    private SpannableStringBuilder buildMaskedPhoneText() {
        String sub;
        // Numbers shorter than 7 characters are shown as they are. Otherwise the first 3
        // characters stay, indexes 3 to 6 become four asterisks and the rest is kept, so an
        // 11-digit number shows 3 digits, ****, then its last 4.
        if (registerNumber.length() < 7) {
            sub = registerNumber;
        } else {
            StringBuilder sb = new StringBuilder();
            String substring = registerNumber.substring(0, 3);
            sb.append(substring).append("****");
            String str2 = registerNumber;
            sub = sb.append(str2.substring(7, str2.length())).toString();
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String tip1 = getString(R.string.pwd_forget_verify_phone_tip1);
        spannableString.append(tip1);
        spannableString.append(sub);
        String tip2 = getString(R.string.pwd_forget_verify_phone_tip2);
        spannableString.append(tip2);
        // Colours only the number, which starts right after tip1 and runs for sub.length()
        // characters.
        spannableString.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(R.color.app_primary_color)
                ),
                tip1.length(),
                tip1.length() + sub.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );

        return spannableString;
    }

    private void showVerifyFailure() {
        binding.layoutError.setVisibility(View.VISIBLE);
        binding.textError.setText(getString(R.string.pwd_forget_verify_phone_fail));
        binding.btnVerify.setEnabled(false);
    }
}
