package com.dalralia.parent.wish.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalralia.parent.wish.data.bean.WishBean;

/**
 * The wish list of each child (table WishBean).
 */
@Dao
public interface WishDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<WishBean> list);

    @Query("SELECT * FROM WishBean WHERE childId = :childId ORDER BY createTime DESC")
    List<WishBean> queryWishes(long childId);

    @Query("SELECT * FROM WishBean WHERE childId = :childId ORDER BY createTime DESC")
    LiveData<List<WishBean>> observeWishes(long childId);

    @Query("DELETE FROM WishBean WHERE wishId = :wishId AND childId = :childId")
    int delete(long wishId, long childId);

    @Query("DELETE FROM WishBean WHERE childId = :childId")
    int deleteAll(long childId);
}
