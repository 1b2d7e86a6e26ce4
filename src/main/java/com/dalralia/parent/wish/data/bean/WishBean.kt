/*
 * Describes a wish row that Room stores in the WishBean table, keyed by wishId together with
 * childId, and lets it pass between Android components as a Parcelable. writeToParcel writes the
 * eleven fields in a fixed order, and WishBeanCreator reads them back in that same order, so the
 * two lists must always change together.
 */
package com.dalralia.parent.wish.data.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(tableName = "WishBean", primaryKeys = ["wishId", "childId"])
data class WishBean @JvmOverloads constructor(
    /*id*/
    @ColumnInfo(name = "wishId") var wishId: Long = 0,
    @ColumnInfo(name = "abstractContent") var abstractContent: String = "",
    @ColumnInfo(name = "type") var type: Int = 1,
    @ColumnInfo(name = "likeCount") var likeCount: Int = 0,
    @ColumnInfo(name = "isLike") var isLike: Int = 0,
    @ColumnInfo(name = "isReaded") var isReaded: Int = 0,
    @ColumnInfo(name = "childId") var childId: Long = 0L,
    @ColumnInfo(name = "createTime") var createTime: String = "0",
    @ColumnInfo(name = "data1") var data1: String = "",
    @ColumnInfo(name = "data2") var data2: String = "",
    @ColumnInfo(name = "data3") var data3: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every String property is non-null, so no null is ever written here, and that is what lets
     * createFromParcel assert each readString with !!.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(wishId)
        out.writeString(abstractContent)
        out.writeInt(type)
        out.writeInt(likeCount)
        out.writeInt(isLike)
        out.writeInt(isReaded)
        out.writeLong(childId)
        out.writeString(createTime)
        out.writeString(data1)
        out.writeString(data2)
        out.writeString(data3)
    }
   companion object {
        @JvmField
        val CREATOR: Creator<WishBean> = WishBeanCreator()
    }
    private class WishBeanCreator : Creator<WishBean> {
        override fun createFromParcel(parcel: Parcel): WishBean {
            return WishBean(
                wishId = parcel.readLong(),
                abstractContent = parcel.readString()!!,
                type = parcel.readInt(),
                likeCount = parcel.readInt(),
                isLike = parcel.readInt(),
                isReaded = parcel.readInt(),
                childId = parcel.readLong(),
                createTime = parcel.readString()!!,
                data1 = parcel.readString()!!,
                data2 = parcel.readString()!!,
                data3 = parcel.readString()!!,
            )
        }

        /**
         * Used when a Parcel holds an array of WishBean; the slots start as null.
         */
        override fun newArray(size: Int): Array<WishBean?> {
            return arrayOfNulls(size)
        }
    }


}
