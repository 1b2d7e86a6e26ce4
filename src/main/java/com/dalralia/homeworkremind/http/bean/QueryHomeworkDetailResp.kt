/*
 * Holds one homework record as Gson maps it from JSON, and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the eleven fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together.
 */
package com.dalralia.homeworkremind.http.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QueryHomeworkDetailResp(
    @SerializedName("id")
    var id: Long,
    @SerializedName("childId")
    var childId: Long,
    @SerializedName("parentId")
    var parentId: Long,
    @SerializedName("title")
    var title: String,
    @SerializedName("detailJson")
    var detailJson: String,
    @SerializedName("imagesPath")
    var imagesPath: List<String> = ArrayList(),
    @SerializedName("imagesUrl")
    var imagesUrl: List<String> = ArrayList(),
    @SerializedName("startTime")
    var startTime: Long,
    @SerializedName("endTime")
    var endTime: Long,
    @SerializedName("status")
    var status: Int,
    @SerializedName("createTime")
    var createTime: Long
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order is the whole format: the reader knows only positions, so adding or reordering a
     * write without mirroring it in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(childId)
        out.writeLong(parentId)
        out.writeString(title)
        out.writeString(detailJson)
        out.writeStringList(imagesPath)
        out.writeStringList(imagesUrl)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(status)
        out.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<QueryHomeworkDetailResp> {
        override fun createFromParcel(parcel: Parcel): QueryHomeworkDetailResp {
            // Arguments are positional and follow the write order. Each !! throws if a string or
            // list was written as null, which the non-null property types rule out when writing.
            return QueryHomeworkDetailResp(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<QueryHomeworkDetailResp?> {
            return arrayOfNulls(size)
        }
    }
}
