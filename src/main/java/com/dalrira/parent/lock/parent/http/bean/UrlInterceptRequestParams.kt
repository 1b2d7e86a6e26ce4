/*
 * Request parameters for URL interception, holding an optional child id and page, mapped by Gson
 * and passable between Android components as a Parcelable.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * URL拦截请求参数
 */
data class UrlInterceptRequestParams(
    @SerializedName("childId") var childId: Long? = null,
    @SerializedName("page") var page: Int? = null,
) : Parcelable {

    override fun toString(): String {
        return "AppUpdateCategoryParams(childId=$childId, pkgName=$page)"
    }

    companion object {
        /**
         * Placeholder instance with childId -1 and page 0 rather than nulls.
         */
        fun createEmptyData(): UrlInterceptRequestParams {
            return UrlInterceptRequestParams(
                -1, 0
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlInterceptRequestParams> {
            // Reads fields in writeToParcel's order: a presence flag, then the value only when the
            // flag is nonzero.
            override fun createFromParcel(parcel: Parcel) = UrlInterceptRequestParams(
                childId = if (parcel.readInt() == 0) null else parcel.readLong(),
                page = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<UrlInterceptRequestParams>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field becomes a 0 flag when null, or a 1 flag followed by its value; e.g.
     * childId=5, page=null writes 1, 5L, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (childId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(childId!!)
        }
        if (page == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(page!!)
        }
    }
}
