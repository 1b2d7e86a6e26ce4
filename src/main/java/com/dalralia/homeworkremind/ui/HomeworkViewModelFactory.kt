package com.dalralia.homeworkremind.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 作业提醒各页面的 ViewModel 工厂：用无参构造创建所请求的 ViewModel
 */
class HomeworkViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getDeclaredConstructor().newInstance()
    }
}
