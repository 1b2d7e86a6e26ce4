package com.dalralia.homeworkremind.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dalralia.homeworkremind.db.HomeworkDatabase
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalrira.parent.lock.parent.util.AppContext

/**
 * 从本地 homeWork 表观察作业：单条（提醒页）与孩子的作业列表（列表页）
 */
class HomeworkViewModel : ViewModel() {
    private val dao
        get() = HomeworkDatabase.getDatabase(AppContext.getContext()).homeworkDao

    fun getHomework(remindId: Long): LiveData<HomeWorkBean> = dao.getHomeworkById(remindId)

    fun getHomeworks(childId: Long): LiveData<List<HomeWorkBean>> = dao.getHomeworksByChildId(childId)
}
