/*
 * Holds a child id and a package name both as Gson JSON fields and as an Android Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step, in this order: a presence int,
 * then the id if present, then the package name. The JSON key for pkgName is appPkg, not the
 * property name.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppDetailFetchParams(@SerializedName("childId")
                                var childId: Long? = null,
                                @SerializedName("appPkg")
                                var pkgName: String? = null ): Parcelable {
    companion object {

        /**
         * Builds an instance with childId -1 and an empty package name rather than nulls.
         */
        fun createEmptyData() = AppDetailFetchParams(-1L, "")

        @JvmField
        val CREATOR: Parcelable.Creator<AppDetailFetchParams> =
                object : Parcelable.Creator<AppDetailFetchParams> {
                    override fun createFromParcel(parcel: Parcel): AppDetailFetchParams {
                        // Reads in writeToParcel's order: a flag of 0 means childId was null and
                        // no long follows; any other flag means the next long is the id, and the
                        // string comes after it.
                        return AppDetailFetchParams(
                                if (parcel.readInt() == 0) null else parcel.readLong(),
                                parcel.readString())
                    }
                    override fun newArray(size: Int): Array<AppDetailFetchParams?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents():Int{
        return 0
    }

    override fun toString()="AppUpdateCategoryParams(childId=$childId, pkgName=$pkgName)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A null childId is written as flag 0 alone, while a value such as 42 becomes flag 1
            // followed by the long 42, so the reader can tell null apart from a number.
            if (childId == null) {
                writeInt(0)
            }else {
                writeInt(1)
                writeLong(childId!!)
            }
            writeString(pkgName)
        }
    }
}
