package com.dalralia.parent.wish.data

import com.dalralia.parent.wish.data.bean.WishBean
import com.dalralia.parent.wish.data.bean.WishDetail
import com.dalralia.parent.wish.net.bean.WishDetailResponse
import com.dalralia.parent.wish.net.bean.WishListResponse
import com.dalrira.parent.lock.parent.util.AppContext

/**
 * The wishes kept on this phone (WishData.db): the list synced from the server per child and the
 * details the parent opened.
 */
object WishDataStore {

    private fun db(): DataBase = DataBase.getDatabase(AppContext.getContext())

    fun convertList(responses: List<WishListResponse>, out: MutableList<WishBean>, childId: Long) {
        responses.forEach {
            out.add(
                WishBean(
                    it.wishId, it.content, it.type.toInt(), it.likeCount, it.isLike.toInt(),
                    it.isReaded.toInt(), childId, it.createTime
                )
            )
        }
    }

    fun convertDetail(response: WishDetailResponse, detail: WishDetail, childId: Long) {
        detail.wishId = response.wishId
        detail.content = response.content
        detail.likeCount = response.likeCount
        detail.isLike = response.isLike.toInt()
        detail.childId = childId
        detail.createTime = response.createTime
    }

    /** The child's stored list is replaced by the synced one. */
    fun saveList(list: List<WishBean>, childId: Long) {
        val database = db()
        database.runInTransaction {
            database.getWishDao().deleteAll(childId)
            database.getWishDao().insertList(list)
        }
    }

    fun saveDetailList(list: List<WishDetail>) = db().getWishDetailDao().insertList(list)

    fun deleteAll(childId: Long) = db().getWishDao().deleteAll(childId)

    fun delete(wishId: Long, childId: Long) = db().getWishDao().delete(wishId, childId)

    fun deleteDetail(wishId: Long, childId: Long) = db().getWishDetailDao().delete(wishId, childId)

    fun saveWish(bean: WishBean) = db().getWishDao().insertList(listOf(bean))

    fun markLiked(wishId: Long, childId: Long) = db().openHelper.writableDatabase.execSQL(
        "UPDATE WishDetail SET isLike = 1 WHERE wishId = ? AND childId = ?", arrayOf<Any>(wishId, childId)
    )

    fun setItemRead(bean: WishBean) = db().let { database ->
        database.runInTransaction {
            database.openHelper.writableDatabase.execSQL(
                "UPDATE WishBean SET isReaded = 1 WHERE wishId = ? AND childId = ?", arrayOf<Any>(bean.wishId, bean.childId)
            )
        }
    }

    fun removeWish(wishId: Long, childId: Long) = delete(wishId, childId)

    fun clearWish(wishId: Long, childId: Long) = deleteDetail(wishId, childId)

    fun clearListUnRead(wishId: Long, childId: Long) = delete(wishId, childId)

    fun clearCountUnRead(wishId: Long, childId: Long) = deleteDetail(wishId, childId)
}
