/*
 * Holds a child id and a switch status, both nullable, which Gson maps by their JSON keys and
 * which Android can pass through a Parcel. writeToParcel and CREATOR must stay in step: each field
 * is written as an int flag, and its value follows only when the field is non-null. Reading then
 * takes the flags and values in that same order.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SwitchStatusParams(
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("switchStatus")
    var switchStatus: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchStatusParams> = object : Parcelable.Creator<SwitchStatusParams> {
            override fun createFromParcel(parcel: Parcel): SwitchStatusParams {
                // Each flag is read before its value, and a 0 flag gives null without reading a
                // value. For example, flags 1 then 0 give a set childId and a null switchStatus.
                return SwitchStatusParams(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SwitchStatusParams?> {
                return arrayOfNulls(size)
            }
        }

        fun createEmptyData(): SwitchStatusParams {
            // Fills both fields with fixed non-null values: childId -1 and switchStatus 0.
            return SwitchStatusParams(-1, 0)
        }
    }

    override fun toString(): String {
        return "SwitchStatusParams(childId=$childId, pkgName=$switchStatus)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        if (this.childId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.childId!!)
        }
        if (this.switchStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.switchStatus!!)
        }
    }
}
