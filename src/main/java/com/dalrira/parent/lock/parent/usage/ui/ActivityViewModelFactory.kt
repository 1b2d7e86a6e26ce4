/*
 * Returns the host activity's default ViewModel factory; requireActivity throws when detached.
 */
package com.dalrira.parent.lock.parent.usage.ui

import androidx.fragment.app.Fragment

internal fun Fragment.activityViewModelFactory() = requireActivity().defaultViewModelProviderFactory
