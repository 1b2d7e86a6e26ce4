package com.dalrira.parent.lock.parent.base

import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments. The main screen's tab fragments hear through onSelected (or
 * onTabSelected) when their tab is chosen.
 */
abstract class BaseFragment : Fragment() {

    open fun onSelected() {}

    open fun onTabSelected() {}
}
