/*
 * Acts as a no-argument function that, on every call, returns the host activity's default
 * ViewModel factory; requireActivity throws if the fragment is detached.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// 定义一个类实现 Function0<ViewModelProvider.Factory> 接口
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // 当调用 invoke() 方法时，它会获取并返回宿主 Activity 的 ViewModelProvider.Factory。
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
