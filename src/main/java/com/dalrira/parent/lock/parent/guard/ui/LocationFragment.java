/*
 * Shows the location page from its view binding and, when the next button is tapped, uses the
 * Navigation component to move to the safe area page.
 */
package com.dalrira.parent.lock.parent.guard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ViewKt;

import com.dalrira.parent.lock.parent.R;

import com.dalrira.parent.lock.parent.databinding.FragmentLocationBinding;

/**
 * 位置页面，提供跳转到安全区域设置的入口
 */
public final class LocationFragment extends Fragment {

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle always calls
     * afterwards.
     */
    public FragmentLocationBinding binding;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        GuardViewModel viewModel = new ViewModelProvider(this).get(GuardViewModel.class);
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentLocationBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 点击跳转到设置安全区域页面
        binding.nextButton.setOnClickListener(this::navigateToSafeArea);
    }

    private void navigateToSafeArea(View view) {
        try {
            // If no navigation controller is found for the view, or the action can't run from the
            // current destination, the exception is swallowed and the page stays where it is.
            ViewKt.findNavController(view).navigate(R.id.action_locationFragment_to_safeAreaFragment);
        } catch (Exception e) {
            // 防止导航失败导致崩溃
        }
    }

}
