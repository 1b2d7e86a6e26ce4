/*
 * Carries a child id, an app package and a control flag as a Gson request body, where pkgName goes
 * out under the key appPkg. It can also pass between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order and null markers.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppUpdateCategoryParams(
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("appPkg")
    var pkgName: String? = null,
    @SerializedName("isControl")
    var isControl: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 marker stands for null and a 1 marker means a value follows, so a null childId
        // writes only the 0 and createFromParcel reads the marker before the long.
        if (childId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(childId!!)
        }
        dest.writeString(pkgName)
        if (isControl == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(isControl!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppUpdateCategoryParams> {
            override fun createFromParcel(parcel: Parcel): AppUpdateCategoryParams {
                return AppUpdateCategoryParams(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AppUpdateCategoryParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Placeholder with childId -1, an empty package and isControl 1, unlike the all-null
         * default constructor.
         */
        fun createEmptyData(): AppUpdateCategoryParams {
            return AppUpdateCategoryParams(-1L, "", 1)
        }
    }
}
