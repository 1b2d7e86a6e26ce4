/*
 * Describes a new homework entry for the server. Gson maps it to JSON through the @SerializedName
 * keys, and it also travels between Android components as a Parcelable. writeToParcel and CREATOR
 * handle the same eight fields in the same order, so adding or reordering a field means changing
 * both. startTime and timestamp default to the clock time at construction.
 */
package com.dalralia.homeworkremind.http.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 " childId": 123,
 "title": "作文",
 "detailJson": "{'desc':'导学步骤：第一步第二部步骤.'}",
 "startTime": 1581844357333,
 "endTime": 1581844357333,
 "imagesPath": [
 "android.resource://com.example/mipmap/image_1",
 "android.resource://com.example/mipmap/image_2"
 ],
 "imagesUrl": [
 ]
 */
@Keep
data class AddHomeworkRequest(
    /**
     * 孩子id
     */
    @SerializedName("childId")
    var childId: Long = 0,

    /*-------------------作业内容-------------------------*/
    /**
     * 作业标题
     */
    @SerializedName("title")
    var title: String = "",

    /**
     * 内容、附件等详细内容（json）
     */
    @SerializedName("detailJson")
    var detailJson: String = "",

    /**
     * 作业启始时间（时间戳）
     */
    @SerializedName("startTime")
    var startTime: Long = System.currentTimeMillis(),

    /**
     * 作业期限（时间戳）
     */
    @SerializedName("endTime")
    var endTime: Long = 0,

    /**
     * 作业关联图片本地地址列表
     */
    @SerializedName("imagesPath")
    var imagesPath: MutableList<String> = mutableListOf(),

    /**
     * 作业关联图片在服务器上的地址列表
     */
    @SerializedName("imagesUrl")
    var imagesUrl: MutableList<String> = mutableListOf(),

    /**
     * 最后刷新时间（时间戳）
     */
    @SerializedName("timestamp")
    var timestamp: Long = System.currentTimeMillis()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddHomeworkRequest> {
            override fun createFromParcel(parcel: Parcel): AddHomeworkRequest {
                // The values are read by position in the order writeToParcel wrote them: childId,
                // title, detailJson, startTime, endTime, imagesPath, imagesUrl, timestamp. Each !!
                // throws if that slot held null.
                return AddHomeworkRequest(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<AddHomeworkRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeStringList writes each list's size before its strings, so createStringArrayList can
     * read it back and the next long stays aligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(childId)
            writeString(title)
            writeString(detailJson)
            writeLong(startTime)
            writeLong(endTime)
            writeStringList(imagesPath)
            writeStringList(imagesUrl)
            writeLong(timestamp)

        }
    }


}
