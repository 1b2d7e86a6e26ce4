package com.dalrira.parent.lock.parent.devices.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity;

/**
 * The bound child devices (table t_device_binding), one row per child.
 */
@Dao
public interface DeviceDao {
    @Query("DELETE FROM t_device_binding")
    void clearAll();

    @Query("SELECT * FROM t_device_binding")
    Flow<List<DeviceEntity>> observeAll();

    @Query("SELECT * FROM t_device_binding WHERE child_id = :childId")
    DeviceEntity findByChildId(long childId);

    @Query("SELECT * FROM t_device_binding")
    List<DeviceEntity> loadAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<DeviceEntity> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeviceEntity entity);

    @Query("DELETE FROM t_device_binding WHERE child_id = :childId")
    int getStatusByChildId(long childId);
}
