package com.dalralia.parent.wish.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import com.dalralia.parent.wish.data.bean.WishDetail;

/**
 * The details of the wishes opened by the parent (table WishDetail).
 */
@Dao
public interface WishDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<WishDetail> list);

    @Query("SELECT * FROM WishDetail WHERE childId = :childId AND wishId = :wishId")
    LiveData<WishDetail> observeWishDetail(long childId, long wishId);

    @Query("DELETE FROM WishDetail WHERE wishId = :wishId AND childId = :childId")
    int delete(long wishId, long childId);
}
