package com.dalrira.parent.lock.parent.guard.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity;

/**
 * The time control settings of each child (table settings), one row per rule.
 */
@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<TimeSettingEntity> list);

    @Query("SELECT * FROM settings WHERE child_id = :childId")
    List<TimeSettingEntity> findByChildId(long childId);

    @Query("SELECT * FROM settings WHERE child_id = :childId")
    Flow<List<TimeSettingEntity>> observeByChildId(long childId);
}
