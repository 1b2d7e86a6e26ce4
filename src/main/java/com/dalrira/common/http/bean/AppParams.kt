/*
 * Describes the calling app in request bodies: Gson writes the fields under their annotated JSON
 * keys, and Parcelable lets the object pass between Android components. One shared instance is
 * built lazily from the app's own package info and returned to every caller of getInstance.
 */
package com.dalrira.common.http.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalrira.parent.lock.parent.devices.info.Device
import com.dalrira.parent.lock.parent.util.AppContext

data class AppParams(
	@SerializedName("appName")
	val appName: String,
	@SerializedName("appMd5")
	val appMd5: String,
	@SerializedName("appVersion")
	var appVersion: String? = null,
	@SerializedName("appCode")
	var appCode: Int ,
	@SerializedName("initCh")
	var initCh: String,
	@SerializedName("currCh")
	var currCh: String,
):Parcelable {
	override fun toString(): String {
		return "CollectionInfoRequest(phone=$appName, phone=$appMd5, phone=$appVersion, phone=$appCode, phone=$initCh, type='$currCh')"
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Fields are written in constructor order, and createFromParcel reads them back in that same
	 * order, so adding or moving a field means changing both methods together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.appName)
		dest.writeString(this.appMd5)
		dest.writeString(this.appVersion)
		dest.writeInt(this.appCode)
		dest.writeString(this.initCh)
		dest.writeString(this.currCh)
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AppParams> = object : Parcelable.Creator<AppParams> {
			// Only appVersion may come back null; a null in any other string slot throws from its
			// !! assertion.
			override fun createFromParcel(parcel: Parcel): AppParams {
				return AppParams(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString(),
					parcel.readInt(),
					parcel.readString()!!,
					parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<AppParams?> {
				return arrayOfNulls(size)
			}
		}
		/**
		 * Name, version name and version code come from the running package, while the checksum
		 * and both channel fields are fixed literals.
		 */
		fun createEmptyData(): AppParams{
			val context = AppContext.getContext().applicationContext
			val packageInfo = Device.getPackageInfo(context, context.packageName, 0)
			return AppParams(
				appName = packageInfo.packageName,
				appMd5 = "CC471CE767D9601EFFEA74FD7175864E",
				appVersion = packageInfo.versionName,
				appCode = packageInfo.versionCode,
				initCh = "360OS",
				currCh = "360OS",
			)
		}
		/**
		 * Double-checked locking: the second null check inside synchronized stops two threads that
		 * both saw null from each building an instance.
		 */
		fun getInstance(): AppParams{
			if (sInstance == null) {
				synchronized(this){
					if (sInstance == null) {
						sInstance = createEmptyData()
					}
				}
			}
			return sInstance!!
		}
		/**
		 * Volatile makes the assigned instance visible to threads passing the unsynchronized first
		 * check.
		 */
		@Volatile
		private var sInstance: AppParams? = null
	}
}
