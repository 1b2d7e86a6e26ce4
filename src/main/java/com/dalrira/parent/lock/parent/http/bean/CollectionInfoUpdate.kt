/*
 * Carries the id and type of a collection update, which Gson maps through the SerializedName keys
 * and Android can pass as a Parcelable. writeToParcel writes id and then type, and CREATOR reads
 * them back in that same order.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionInfoUpdate(
        @SerializedName("id")
    var id: String,

        @SerializedName("type")
    /** 类型 */
    var type: String
) : Parcelable {

    override fun toString(): String {
        return "CollectionInfoUpdate(id='$id', type='$type')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionInfoUpdate> = object : Parcelable.Creator<CollectionInfoUpdate> {
            // Both strings are unwrapped with !!, so a parcel holding null in either slot fails
            // with NullPointerException.
            override fun createFromParcel(parcel: Parcel): CollectionInfoUpdate {
                return CollectionInfoUpdate(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CollectionInfoUpdate?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gives a blank instance with both fields as empty strings, not null.
         */
        fun createEmptyData(): CollectionInfoUpdate {
            return CollectionInfoUpdate(id = "", type = "")
        }
    }

}
