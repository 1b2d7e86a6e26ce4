/*
 * Room access to the t_app_usage table: insert, lookup by today_time, delete all and update of
 * AppUsageEntity rows.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Application数据库管理操作接口
 */
@Dao
public interface AppUsageDao {
    /**
     * A key clash replaces the old row; the returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AppUsageEntity appUsageBean);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertList(List<AppUsageEntity> dateInFoBeanList);

    @Query("SELECT * FROM t_app_usage WHERE today_time == :today")
    AppUsageEntity getTodayAppUsage(long today);

    @Query("DELETE FROM t_app_usage")
    void clearAll();

    /**
     * Returns how many rows changed, 0 if no key matched.
     */
    @Update
    int updateTodayAppUsage(AppUsageEntity dateInFoBean);
}
