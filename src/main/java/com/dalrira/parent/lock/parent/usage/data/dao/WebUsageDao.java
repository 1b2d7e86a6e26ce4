package com.dalrira.parent.lock.parent.usage.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.guard.data.entity.WebUsageEntity;

/**
 * Web page visits reported by the child devices (table t_web_usage).
 */
@Dao
public interface WebUsageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertList(List<WebUsageEntity> list);

    @Query("SELECT * FROM t_web_usage WHERE child_id = :childId AND date = :date ORDER BY enter_time")
    List<WebUsageEntity> findByDate(long childId, long date);

    @Query("DELETE FROM t_web_usage WHERE date < :time")
    int deleteBefore(long time);
}
