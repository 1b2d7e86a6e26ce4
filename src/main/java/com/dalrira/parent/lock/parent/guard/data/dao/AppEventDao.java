package com.dalrira.parent.lock.parent.guard.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.AppEventEntity;

/**
 * App stays reported by the child devices (table t_app_event).
 */
@Dao
public interface AppEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertList(List<AppEventEntity> list);

    @Query("SELECT * FROM t_app_event WHERE childId = :childId AND today_time = :todayTime ORDER BY enter_time")
    List<AppEventEntity> findByDay(long childId, long todayTime);

    @Query("SELECT * FROM t_app_event WHERE childId = :childId AND enter_time >= :start AND enter_time < :end ORDER BY enter_time")
    List<AppEventEntity> findBetween(long childId, long start, long end);

    @Query("DELETE FROM t_app_event WHERE today_time < :time")
    int deleteBefore(long time);
}
