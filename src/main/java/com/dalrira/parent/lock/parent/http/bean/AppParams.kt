/*
 * Describes the running app to the server and can be passed between processes as a Parcelable. A
 * lazily built, process-wide instance is filled from the app's own package info plus a fixed hash
 * string and fixed channel values. writeToParcel and CREATOR.createFromParcel move the six fields
 * in one shared order, so they must change together.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.info.Device

data class AppParams(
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
    var currCh: String): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppParams> {
            // Reads fields in the order writeToParcel writes them. Each !! throws if a non-null
            // field arrives as null, while appVersion may stay null.
            override fun createFromParcel(parcel: Parcel): AppParams {
                return AppParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AppParams?> {
                return arrayOfNulls(size)
            }
        }

        @Volatile
        private var sInstance: AppParams? = null

        /**
         * Double-checked locking: the volatile field and the second null check inside synchronized
         * mean racing threads build only one instance. Once a call returns, the result is
         * non-null.
         */
        fun getInstance(): AppParams? {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = createEmptyData()
                    }
                }
            }
            return sInstance
        }

        /**
         * Builds new values on each call from this app's package name, version name and version
         * code. The hash and both channel fields are fixed literals.
         */
        fun createEmptyData(): AppParams {
            val context: Context = ParentApplication.getInstance().applicationContext
            val info: PackageInfo = Device.getPackageInfo(context, context.packageName, 0)
            val appName = info.packageName
            val appVersion = info.versionName
            val appCode = info.versionCode
            val appMd5 = "CC471CE767D9601EFFEA74FD7175864E"
            return AppParams(
                appName,
                appMd5,
                appVersion,
                appCode,
                "360OS",
                "360OS"
            )
        }
    }

    override fun toString(): String {
        return "CollectionInfoRequest(phone=$appName, phone=$appMd5, phone=$appVersion, phone=$appCode, phone=$initCh, type='$currCh')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appName)
        out.writeString(appMd5)
        out.writeString(appVersion)
        out.writeInt(appCode)
        out.writeString(initCh)
        out.writeString(currCh)
    }
}
