package com.dalrira.parent.lock.parent.devices.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity;

/**
 * The parents of each child's family (table t_family_member).
 */
@Dao
public interface DeviceBindingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MemberEntity> list);

    @Update
    int update(MemberEntity entity);

    @Update
    int updateAll(List<MemberEntity> list);

    @Delete
    int delete(MemberEntity entity);

    @Query("DELETE FROM t_family_member")
    void deleteAll();

    @Query("SELECT * FROM t_family_member WHERE child_id = :childId")
    Flow<List<MemberEntity>> observeMembers(long childId);

    @Query("SELECT * FROM t_family_member WHERE parent_id = :parentId LIMIT 1")
    Flow<MemberEntity> observeParent(long parentId);

    @Query("SELECT * FROM t_family_member WHERE parent_id = :parentId LIMIT 1")
    MemberEntity findById(long parentId);

    @Query("SELECT * FROM t_family_member WHERE number = :number LIMIT 1")
    MemberEntity findByParentNumber(String number);
}
