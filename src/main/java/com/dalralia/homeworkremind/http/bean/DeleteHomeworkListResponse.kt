/*
 * Wraps the timestamp the server returns after a batch deletion succeeds. Gson maps it from the
 * timestamp key, and as a Parcelable it is written as a single long.
 */
package com.dalralia.homeworkremind.http.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/*********************批量删除作业列表********************/
@Keep
data class DeleteHomeworkListResponse (
    /**
     * 服务端成功处理操作的时间戳
     */
    @SerializedName("timestamp")
    var timestamp: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeleteHomeworkListResponse> {
            override fun createFromParcel(parcel: Parcel): DeleteHomeworkListResponse {
                // Reads back the one long that writeToParcel wrote; the parcel holds nothing else
                // for this type.
                return DeleteHomeworkListResponse(
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<DeleteHomeworkListResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(timestamp)
        }
    }


}
