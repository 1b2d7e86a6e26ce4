package com.dalrira.parent.lock.parent.guard.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 定义一个类实现 Function0<ViewModelStore> 接口
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelStore {
        // 当调用 invoke() 方法时，它会获取并返回宿主 Activity 的 ViewModelStore。
        return fragment.requireActivity().viewModelStore
    }
}
