/*
 * Carries the rejection request fields, sent as JSON under the Gson names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle
 * applyId, childId, pkgName and currentTime in the same order. Each nullable Long is written as an
 * int flag, 0 for null or 1 followed by the long.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  desc   : 拒绝应用安装请求参数
 */
data class AppInstallRejectParams(
    @SerializedName("applyId")
    var applyId: Long? = null,
    @SerializedName("childId")
    var childId: Long? = null,
    @SerializedName("appPkg")
    var pkgName: String? = null,
    @SerializedName("currentTime")
    var currentTime: Long? = null
) : Parcelable {

    override fun toString(): String {
        return "AppInstallRejectParams(applyId=" + applyId + ", childId=" + childId + ", pkgName=" + pkgName +
                " currentTime=" + currentTime + ")"
    }

    override fun describeContents(): Int = 0

    /**
     * A null childId writes only int 0, while childId = 5 writes int 1 then long 5; pkgName is
     * written without a flag.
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
        if (currentTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(currentTime!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInstallRejectParams> =
            object : Parcelable.Creator<AppInstallRejectParams> {
                // Mirrors the write order, turning a 0 flag into null without reading a long.
                override fun createFromParcel(parcel: Parcel): AppInstallRejectParams {
                    return AppInstallRejectParams().apply {
                        applyId = if (parcel.readInt() == 0) null else parcel.readLong()
                        childId = if (parcel.readInt() == 0) null else parcel.readLong()
                        pkgName = parcel.readString()
                        currentTime = if (parcel.readInt() == 0) null else parcel.readLong()
                    }
                }

                override fun newArray(size: Int): Array<AppInstallRejectParams?> {
                    return arrayOfNulls(size)
                }
            }

        fun createEmptyData(): AppInstallRejectParams {
            // Placeholder with ids -1, an empty pkgName and currentTime 0.
            return AppInstallRejectParams(-1, -1, "", 0)
        }
    }
}
