package com.dalrira.parent.lock.parent.alarm.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The add-alarm flow's fragment navigator: a page already on top is not opened a second time
 * (a double tap on a row of the add screen would otherwise stack two copies).
 */
@Navigator.Name("fragment")
class AlarmNavigator(context: Context, manager: FragmentManager, containerId: Int) :
    FragmentNavigator(context, manager, containerId) {
    private var current: Int = 0

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        if (destination.id == current) return null
        current = destination.id
        return super.navigate(destination, args, navOptions, navigatorExtras)
    }

    override fun popBackStack(): Boolean {
        current = 0
        return super.popBackStack()
    }
}
