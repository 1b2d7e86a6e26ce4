/*
 * Holds the server link returned for an uploaded homework image. Gson reads it from the url key,
 * and as a Parcelable it is written as one string.
 */
package com.dalralia.homeworkremind.http.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PicUploadResponse (
    /**
     * 作业上传图片后的服务器图片链接地址
     */
    @SerializedName("url")
    var url: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PicUploadResponse> {
            override fun createFromParcel(parcel: Parcel): PicUploadResponse {
                // readString gives null if null was written, and !! then throws instead of
                // building an object with a null url.
                return PicUploadResponse(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PicUploadResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(url)
        }
    }


}
