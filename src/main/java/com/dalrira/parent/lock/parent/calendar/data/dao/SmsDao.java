package com.dalrira.parent.lock.parent.calendar.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalrira.parent.lock.parent.calendar.data.entity.HolidayEntity;

/**
 * The rest days of each child by month (table rest_day).
 */
@Dao
public interface SmsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HolidayEntity> list);

    @Query("SELECT * FROM rest_day WHERE year = :year AND month = :month AND child_id = :childId")
    HolidayEntity find(int year, int month, long childId);

    @Query("SELECT * FROM rest_day WHERE child_id = :childId")
    List<HolidayEntity> getAll(long childId);

    @Query("UPDATE rest_day SET rest = :rest WHERE year = :year AND month = :month AND child_id = :childId")
    int update(int year, int month, String rest, long childId);

    @Query("DELETE FROM rest_day WHERE child_id = :childId")
    int deleteByChild(long childId);
}
