package com.dalrira.parent.lock.parent.guard.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import java.util.List;
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord;

/**
 * Per-app time limits (table settings_app).
 */
@Dao
public interface AppCategoryDao {
    @Query("SELECT * FROM settings_app WHERE child_id = :childId AND app_pkg = :appPkg")
    AppTimeRecord getAppTimeRecord(long childId, String appPkg);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAppTimeRecord(AppTimeRecord entity);

    @Update
    int updateAppTimeRecord(AppTimeRecord entity);
}
