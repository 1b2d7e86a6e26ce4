package com.dalralia.homeworkremind

import com.dalralia.homeworkremind.db.HomeworkDatabase
import com.dalralia.homeworkremind.db.HomeworkDao
import com.dalralia.homeworkremind.db.bean.HomeWorkBean
import com.dalrira.parent.lock.parent.util.AppContext

/**
 * 作业的本地存储（homeWork 表），在后台线程调用
 */
object HomeworkStore {
    private fun database() = HomeworkDatabase.getDatabase(AppContext.getContext())

    private val dao: HomeworkDao
        get() = database().homeworkDao

    fun saveHomeworks(homeworks: List<HomeWorkBean>) {
        dao.insertOrUpdate(homeworks)
    }

    /**
     * 用服务端的第一页替换孩子的本地作业
     */
    fun replaceHomeworks(childId: Long, homeworks: List<HomeWorkBean>) {
        database().runInTransaction {
            dao.deleteByChildId(childId)
            dao.insertOrUpdate(homeworks)
        }
    }

    fun removeHomeworks(childId: Long, ids: List<Long>) {
        dao.deleteByIds(childId, ids)
    }
}
