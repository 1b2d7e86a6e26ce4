/*
 * Exposes a child's wish list and a single wish's detail as LiveData read through the DAOs of the
 * app-wide database.
 */
package com.dalralia.parent.wish.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalralia.parent.wish.data.DataBase
import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.data.bean.WishDetail

class WishViewModel(childId: Long) : ViewModel() {
    init {
        liveData {
            emit(DataBase.getDatabase(ParentApplication.getInstance()).wishDao().queryWishes(childId))
        }
    }

    /**
     * Built once at construction, so this list always belongs to the childId given to the
     * constructor.
     */
    val wishList: LiveData<List<WishBean>> =
        DataBase.getDatabase(ParentApplication.getInstance()).wishDao().observeWishes(childId)

    /**
     * Each call returns a new LiveData, and its childId is independent of the constructor's.
     */
    fun getWishDetail(childId: Long, wishId: Long): LiveData<WishDetail> =
        DataBase.getDatabase(ParentApplication.getInstance()).wishDetailDao()
            .observeWishDetail(childId, wishId)
}
