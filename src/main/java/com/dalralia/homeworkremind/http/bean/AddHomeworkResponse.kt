/*
 * Holds the server's reply to adding a homework, which is the new homework id and its update
 * timestamp. Gson reads it from JSON, and it can be passed between components as a Parcelable.
 */
package com.dalralia.homeworkremind.http.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddHomeworkResponse (
    /**
     * 作业Id
     */
    @SerializedName("id")
    var id: Long,

    /**
     * 作业更新时间戳（时间戳）
     */
    @SerializedName("timestamp")
    var timestamp: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddHomeworkResponse> {
            override fun createFromParcel(parcel: Parcel): AddHomeworkResponse {
                // Reads id first and timestamp second, which is the order writeToParcel uses. Both
                // fields are longs, so swapping the order on one side would exchange the values
                // without any error.
                return AddHomeworkResponse(
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<AddHomeworkResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeLong(timestamp)
        }
    }


}
