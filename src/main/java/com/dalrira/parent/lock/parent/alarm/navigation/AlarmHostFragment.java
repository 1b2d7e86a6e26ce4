/*
 * A NavHostFragment that replaces the fragment navigator with AlarmNavigator. It builds it from
 * this host's context, child fragment manager and view id.
 */
package com.dalrira.parent.lock.parent.alarm.navigation;

import androidx.annotation.Keep;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.dalrira.parent.lock.parent.alarm.navigation.AlarmNavigator;

/**
 * Keeps the class name and members from being removed or renamed by shrinking.
 */
@Keep
public final class AlarmHostFragment extends NavHostFragment {

    @Override  // androidx.navigation.fragment.NavHostFragment
    public Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
        return new AlarmNavigator(requireContext(), getChildFragmentManager(), getId());
    }
}
