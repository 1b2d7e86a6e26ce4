package com.dalralia.homeworkremind.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalralia.homeworkremind.db.bean.HomeWorkBean

/**
 * 作业表 homeWork 的访问接口
 */
@Dao
interface HomeworkDao {
    @Query("SELECT * FROM homeWork WHERE id = :id")
    fun getHomeworkById(id: Long): LiveData<HomeWorkBean>

    @Query("SELECT * FROM homeWork WHERE id = :remindId")
    fun getHomeworksByRemindId(remindId: Long): LiveData<List<HomeWorkBean>>

    @Query("SELECT * FROM homeWork WHERE childId = :childId ORDER BY createTime DESC")
    fun getHomeworksByChildId(childId: Long): LiveData<List<HomeWorkBean>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(homeworks: List<HomeWorkBean>)

    @Query("DELETE FROM homeWork WHERE childId = :childId AND id IN (:ids)")
    fun deleteByIds(childId: Long, ids: List<Long>)

    @Query("DELETE FROM homeWork WHERE childId = :childId")
    fun deleteByChildId(childId: Long)
}
