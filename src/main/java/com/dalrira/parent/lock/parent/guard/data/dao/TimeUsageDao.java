package com.dalrira.parent.lock.parent.guard.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity;

/**
 * Daily usage minutes per child and kind of time (table time_usage).
 */
@Dao
public interface TimeUsageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<TimeUsageEntity> list);

    @Query("SELECT * FROM time_usage WHERE child_id = :childId AND date = :date")
    List<TimeUsageEntity> findByDate(long childId, long date);
}
