package com.dalrira.parent.lock.parent.usage.ui

import androidx.fragment.app.Fragment

/** 让子 fragment 共享宿主的 ViewModel 实例 */
internal fun Fragment.activityViewModelStore() = requireActivity().viewModelStore
