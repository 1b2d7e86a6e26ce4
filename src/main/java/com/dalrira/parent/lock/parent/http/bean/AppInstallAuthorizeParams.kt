/*
 * Carries the approval request fields, sent as JSON under the Gson names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: applyId, childId, pkgName, isControl, currentTime. Each nullable
 * number travels as an int presence flag, with the value following only when the flag is 1.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  desc   : 同意应用安装请求参数
 */
data class AppInstallAuthorizeParams(
    @SerializedName("applyId")
    var applyId: Long? = null,
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("appPkg")
    var pkgName: String? = null,
    @SerializedName("isControl")
    var isControl: Int? = null,
    @SerializedName("currentTime")
    var currentTime: Long? = null
) : Parcelable {

    override fun toString(): String {
        return "AppInstallAuthorizeParams(applyId=" + applyId + ", childId=" + childId + ", pkgName=" + pkgName +
                ", isControl=" + isControl + " currentTime=" + currentTime + ")"
    }

    override fun describeContents(): Int = 0

    /**
     * For example, applyId = 7 writes int 1 then long 7, while a null applyId writes only int 0,
     * so the reader knows whether a long follows; pkgName needs no flag because writeString
     * records null itself.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (applyId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(applyId!!)
        }
        if (childId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(childId!!)
        }
        out.writeString(pkgName)
        if (isControl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isControl!!)
        }
        if (currentTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(currentTime!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInstallAuthorizeParams> =
            object : Parcelable.Creator<AppInstallAuthorizeParams> {
                // Reads in exactly the write order, since reordering either side shifts every
                // later value; a 0 flag yields null and skips the value read.
                override fun createFromParcel(parcel: Parcel): AppInstallAuthorizeParams {
                    return AppInstallAuthorizeParams().apply {
                        applyId = if (parcel.readInt() == 0) null else parcel.readLong()
                        childId = if (parcel.readInt() == 0) null else parcel.readLong()
                        pkgName = parcel.readString()
                        isControl = if (parcel.readInt() == 0) null else parcel.readInt()
                        currentTime = if (parcel.readInt() == 0) null else parcel.readLong()
                    }
                }

                override fun newArray(size: Int): Array<AppInstallAuthorizeParams?> {
                    return arrayOfNulls(size)
                }
            }

        fun createEmptyData(): AppInstallAuthorizeParams {
            // Returns a placeholder with applyId and childId -1, an empty pkgName, isControl 2 and
            // currentTime 0 rather than an all-null instance.
            return AppInstallAuthorizeParams(-1, -1, "", 2, 0)
        }
    }
}
