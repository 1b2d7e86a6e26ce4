package com.dalrira.parent.lock.parent.usage.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity;

/**
 * The apps the server lists for the current child (table t_app_information). statis_type is the
 * control type: 1 always available, 2 entertainment, 3 other apps, 4 special.
 */
@Dao
public interface AppRecordDao {
    @Query("SELECT * FROM t_app_information")
    List<AppInformationEntity> getAll();

    @Query("SELECT * FROM t_app_information WHERE app_pkg = :pkgName")
    AppInformationEntity getAppInfo(String pkgName);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<AppInformationEntity> list);

    @Update
    int update(AppInformationEntity entity);

    @Update
    int updateAppInfo(AppInformationEntity entity);

    @Delete
    int deleteList(List<AppInformationEntity> list);

    @Query("DELETE FROM t_app_information")
    void clearAll();

    @Query("SELECT * FROM t_app_information ORDER BY sort_word")
    Flow<List<AppInformationEntity>> allApps();

    @Query("SELECT * FROM t_app_information")
    Flow<List<AppInformationEntity>> observeInstalledApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type = 1 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> availableApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 1 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> unAvailableApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type = 2 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> entertainmentApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 2 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> unEntertainmentApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type = 4 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> specialApps();

    @Query("SELECT * FROM t_app_information WHERE statis_type IS NULL OR statis_type != 4 ORDER BY sort_word")
    Flow<List<AppInformationEntity>> unSpecialApps();

    @Query("SELECT * FROM t_app_information WHERE app_name LIKE '%' || :name || '%' ORDER BY sort_word")
    Flow<List<AppInformationEntity>> searchAppsByNameLike(String name);
}
