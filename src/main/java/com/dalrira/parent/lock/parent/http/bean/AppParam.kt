/*
 * Describes the calling app as a Gson-serialized, Parcelable value holding its package name, a
 * hash field, the version name and code, and two channel strings. A lazily created shared
 * instance, built from the app's own package info, is what request envelopes attach by default.
 * equals and hashCode cover all six fields. The parcel is written in constructor order, and
 * CREATOR reads it back in that same order.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.devices.info.Device

import com.dalrira.parent.lock.parent.util.AppContext as ContextHolder

data class AppParam constructor(
    @SerializedName("appName")
    val appName: String,
    @SerializedName("appMd5")
    val appMd5: String,
    @SerializedName("appVersion")
    var appVersion: String? = null,
    @SerializedName("appCode")
    var appCode: Int,
    @SerializedName("initCh")
    var initCh: String,
    @SerializedName("currCh")
    var currCh: String
) :
    Parcelable {
    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CollectionInfoRequest(phone=${appName}, phone=${appMd5}, phone=${appVersion}, phone=${appCode}, phone=$initCh, type='$currCh')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppParam) return false

        if (appName != other.appName) return false
        if (appMd5 != other.appMd5) return false
        if (appVersion != other.appVersion) return false
        if (appCode != other.appCode) return false
        if (initCh != other.initCh) return false
        if (currCh != other.currCh) return false

        return true
    }

    /**
     * The fields are combined with the usual multiplier of 31, and a null appVersion contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + appMd5.hashCode()
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        result = 31 * result + appCode
        result = 31 * result + initCh.hashCode()
        result = 31 * result + currCh.hashCode()
        return result
    }

    /**
     * The write order must match the read order in createFromParcel: name, hash, version, code,
     * then the two channels.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(appName)
            writeString(appMd5)
            writeString(appVersion)
            writeInt(appCode)
            writeString(initCh)
            writeString(currCh)
        }
    }

    companion object {
        private var sInstance: AppParam? = null

        @JvmField
        val CREATOR: Parcelable.Creator<AppParam> = object : Parcelable.Creator<AppParam> {
            // Every field except appVersion is read with !!, so a null string in one of those
            // slots throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): AppParam {
                return parcel.let {
                    AppParam(
                        it.readString()!!, it.readString()!!,
                        it.readString(), it.readInt(),
                        it.readString()!!, it.readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<AppParam?> {
                return arrayOfNulls(size)
            }
        }

        val instance: AppParam
            get() = sInstance ?: synchronized(this) {
                sInstance ?: createEmptyData().also { sInstance = it }
            }

        /**
         * Reads the package info for the app's own package with flags 0. Both channel fields
         * receive the same constant.
         */
        fun createEmptyData(): AppParam {
            val context = ContextHolder.getContext()
            val applicationInfo = context.applicationContext
            val info = Device.getPackageInfo(applicationInfo, applicationInfo.packageName, 0)
            return AppParam(
                info.packageName, "YOUR_APP_MD5",
                info.versionName, info.versionCode,
                "360OS", "360OS"
            )
        }
    }
}
