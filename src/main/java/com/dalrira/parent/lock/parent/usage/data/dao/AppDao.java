package com.dalrira.parent.lock.parent.usage.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.usage.data.entity.ControlAppItem;

/**
 * Names and icons of the apps on the child devices (table t_app_info).
 */
@Dao
public interface AppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<ControlAppItem> list);

    @Query("SELECT * FROM t_app_info")
    List<ControlAppItem> getAll();

    @Query("SELECT * FROM t_app_info WHERE pkgname = :pkgName")
    ControlAppItem findByPkg(String pkgName);
}
