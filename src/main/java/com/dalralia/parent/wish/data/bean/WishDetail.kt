/*
 * Holds a wish's content as a Room row in the WishDetail table, keyed by wishId and childId, and
 * serializes it as a Parcelable. It carries content instead of abstractContent and has no type or
 * isReaded, so its nine fields pass through writeToParcel and WishDetailCreator in one shared
 * order.
 */
package com.dalralia.parent.wish.data.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(tableName = "WishDetail", primaryKeys = ["wishId", "childId"])
data class WishDetail @JvmOverloads constructor(
    @ColumnInfo(name = "wishId") var wishId: Long = 0,
    @ColumnInfo(name = "content") var content: String = "",
    @ColumnInfo(name = "likeCount") var likeCount: Int = 0,
    @ColumnInfo(name = "isLike") var isLike: Int = 0,
    @ColumnInfo(name = "childId") var childId: Long = 0,
    @ColumnInfo(name = "createTime") var createTime: String = "",
    @ColumnInfo(name = "data1") var data1: String = "",
    @ColumnInfo(name = "data2") var data2: String = "",
    @ColumnInfo(name = "data3") var data3: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must match the read order in createFromParcel; adding a field in only one place shifts every
     * later value, so that, for example, likeCount would be read into isLike.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(wishId)
        out.writeString(content)
        out.writeInt(likeCount)
        out.writeInt(isLike)
        out.writeLong(childId)
        out.writeString(createTime)
        out.writeString(data1)
        out.writeString(data2)
        out.writeString(data3)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<WishDetail> = WishDetailCreator()
    }
    private class WishDetailCreator : Creator<WishDetail> {
        /**
         * Each readString()!! depends on writeToParcel writing only non-null strings, because all
         * String properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): WishDetail {
            return WishDetail(
                wishId = parcel.readLong(),
                content = parcel.readString()!!,
                likeCount = parcel.readInt(),
                isLike = parcel.readInt(),
                childId = parcel.readLong(),
                createTime = parcel.readString()!!,
                data1 = parcel.readString()!!,
                data2 = parcel.readString()!!,
                data3 = parcel.readString()!!
            )
        }

        /**
         * Gives a null-filled array of the requested length for Parcel array reads.
         */
        override fun newArray(size: Int): Array<WishDetail?> {
            return arrayOfNulls(size)
        }
    }
}
