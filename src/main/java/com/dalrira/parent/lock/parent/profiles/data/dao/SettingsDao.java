package com.dalrira.parent.lock.parent.profiles.data.dao;

import androidx.room.Dao;
import androidx.room.Transaction;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity;

/**
 * The notification records (table t_notification): logs and requests synced from the server.
 */
@Dao
public interface SettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AppUsageEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<AppUsageEntity> list);

    @Update
    int update(AppUsageEntity entity);

    @Query("DELETE FROM t_notification WHERE category = :category")
    int deleteByCategory(int category);

    /**
     * Replaces the stored records of one category (1 logs, 2 requests) with the synced list.
     */
    @Transaction
    default void save(int category, List<AppUsageEntity> list) {
        deleteByCategory(category);
        insertList(list);
    }

    @Query("SELECT * FROM t_notification ORDER BY timestamp DESC")
    Flow<List<AppUsageEntity>> observeAll();

    @Query("SELECT COUNT(*) FROM t_notification WHERE read = 0")
    Flow<Integer> observeUnreadCount();

    @Query("SELECT * FROM t_notification WHERE _id = :id")
    AppUsageEntity findById(long id);

    @Query("DELETE FROM t_notification WHERE category = :category AND remote_id IN (:remoteIds)")
    int deleteByRemoteIds(int category, List<Long> remoteIds);

    @Query("UPDATE t_notification SET read = 1 WHERE category = :category AND remote_id IN (:remoteIds)")
    int markByRemoteIds(int category, List<Long> remoteIds);

    @Query("UPDATE t_notification SET child_name = :childName WHERE msg_type = :eventType AND timestamp = :timestamp")
    int updateChildName(int eventType, long timestamp, String childName);
}
