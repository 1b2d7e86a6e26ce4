package com.dalrira.parent.lock.parent.usage.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.UsageRecord;

/**
 * The control category chosen per app (table app_category).
 */
@Dao
public interface FamilyMemberDao {
    @Query("SELECT * FROM app_category WHERE pkg_name = :pkgName AND child_device_id = :childDeviceId")
    UsageRecord findUsageRecord(String pkgName, String childDeviceId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsageRecord(UsageRecord entity);
}
