/*
 * Room entity for one homework row that is also passed between Android components as a Parcelable.
 * Each property maps to a column of the same name, and the id column is the primary key.
 * writeToParcel and HomeWorkCreator hand-code the same field order, so both must change together
 * when a field is added. The helper methods derive view data from the stored strings: the image
 * list prefers local files over URLs, an overdue flag comes from endTime, and the title and detail
 * text are parsed from HTML.
 */
package com.dalralia.homeworkremind.db.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalrira.parent.lock.parent.util.Logger as LogUtils
import com.dalralia.homeworkremind.utils.HtmlUtils
import java.io.File
import org.json.JSONObject

@Keep
@Entity(tableName = "homeWork")
data class HomeWorkBean @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long = 0,

    @ColumnInfo(name = "childId")
    var childId: Long = 0,
    @ColumnInfo(name = "parentId")
    var parentId: Long = 0,

    @ColumnInfo(name = "title")
    var title: String = "",
    @ColumnInfo(name = "detailJson")
    var detailJson: String = "",

    @ColumnInfo(name = "imagesPath")
    var imagesPath: String = "",//多张图，换行（\n）来分割;
    @ColumnInfo(name = "imagesUrl")
    var imagesUrl: String = "",//多张图，换行（\n）来分割;

    @ColumnInfo(name = "startTime")
    var startTime: Long = 0,
    @ColumnInfo(name = "endTime")
    var endTime: Long = 0,

    @ColumnInfo(name = "status")
    var status: Int = 0,
    @ColumnInfo(name = "createTime")
    var createTime: Long = 0,

    @ColumnInfo(name = "notifyShowing")
    var notifyShowing: Boolean = false,

    @ColumnInfo(name = "extend1")
    var extend1: String = "",


    @ColumnInfo(name = "extend2")
    var extend2: String = "",

    @ColumnInfo(name = "extend3")
    var extend3: String = "",

    @ColumnInfo(name = "extend4")
    var extend4: String = "",
) : Parcelable {

    /**
     * 按split分割key，并去掉空字符串
     * key为空或者空白直接返回null
     */
    private fun stringToNoBlankList(key: String?, split: String): List<String>? {
        // Returns null when key is null, empty or only whitespace. Together these checks are the
        // same as a null-or-blank test.
        if (TextUtils.isEmpty(key) || key == null || key.isBlank()
            || key.trim().isBlank()
        ) {
            return null
        }
        // This local shadows the split parameter, so from here on split is the list of pieces.
        val split = key.split(split)//去除空字符串
        val result = ArrayList<String>()
        split.forEach {
            // Skips empty and whitespace-only pieces, but kept pieces are not trimmed. For
            // example, "a\n \nb " gives ["a", "b "].
            if (it.isEmpty() || it.isNotEmpty() && it.trim().isBlank()) {
                return@forEach
            }
            result.add(it)
        }
        return result
    }

    /**
     * 获取作业图片
     * 优先本地图片，本地图片不存在，使用线上图片
     */
    fun getImagePathOrUrl(): List<String>? {
        val path = ArrayList<String>()
        //存在本地图片
        if (!TextUtils.isEmpty(imagesPath) && imagesPath.trim().isNotEmpty()) {
            // A non-blank imagesPath split on "\n" always has at least one non-blank piece, so the
            // null/empty branch below is only defensive.
            val imageList = stringToNoBlankList(imagesPath, "\n")
            if (imageList == null || imageList.isEmpty()) {
                //返回图片链接，
                return stringToNoBlankList(imagesUrl, "\n")
            }
            //判断本地是否都存在
            var needUrl = false//true使用线上图片
            // The return@forEach is at the end of the lambda, so every entry is still checked. One
            // missing file switches the whole result to URLs. For example, if /a.jpg exists and
            // /b.jpg does not, imagesUrl is used for both.
            imageList.forEach {
                if (!it.isNullOrBlank() && !File(it).exists()) {
                    needUrl = true
                }
                return@forEach
            }
            if (needUrl) {
                return stringToNoBlankList(imagesUrl, "\n")
            }
            // Reached only when every listed local file exists.
            return imageList
        }
        //返回图片链接，
        return stringToNoBlankList(imagesUrl, "\n")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format that createFromParcel reads back. Reordering either
     * side shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(childId)
        out.writeLong(parentId)

        out.writeString(title)
        out.writeString(detailJson)

        out.writeString(imagesPath)
        out.writeString(imagesUrl)

        out.writeLong(startTime)
        out.writeLong(endTime)

        out.writeInt(status)

        out.writeLong(createTime)

        // The Boolean is written as an Int, 1 or 0, and createFromParcel maps any nonzero value
        // back to true.
        out.writeInt(if (notifyShowing) 1 else 0)

        out.writeString(extend1)
        out.writeString(extend2)
        out.writeString(extend3)
        out.writeString(extend4)
    }


    /**
     * 注意：HomeWorkBean的内容读取需要与writeToParcel的写入顺序一致
     */
    private class HomeWorkCreator : Parcelable.Creator<HomeWorkBean> {
        /**
         * Reads the fields in exactly the writeToParcel order. Each !! throws a
         * NullPointerException if the parcel held a null string at that position.
         */
        override fun createFromParcel(parcel: Parcel): HomeWorkBean {
            val id: Long = parcel.readLong()
            val childId: Long = parcel.readLong()
            val parentId: Long = parcel.readLong()

            val title: String? = parcel.readString()
            val detailJson: String? = parcel.readString()

            val imagesPath: String? = parcel.readString()
            val imagesUrl: String? = parcel.readString()

            val startTime: Long = parcel.readLong()
            val endTime: Long = parcel.readLong()

            val status: Int = parcel.readInt()
            val createTime: Long = parcel.readLong()
            val notifyShowing: Int = parcel.readInt()

            val extend1: String? = parcel.readString()
            val extend2: String? = parcel.readString()
            val extend3: String? = parcel.readString()
            val extend4: String? = parcel.readString()

            return HomeWorkBean(
                id,
                childId,
                parentId,
                title!!,
                detailJson!!,
                imagesPath!!,
                imagesUrl!!,
                startTime,
                endTime,
                status,
                createTime,
                notifyShowing != 0,
                extend1!!,
                extend2!!,
                extend3!!,
                extend4!!
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays. The slots start as null.
         */
        override fun newArray(size: Int): Array<HomeWorkBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 作业是否过期状态
     * true过期，false未过期
     */
    fun isOverdue(): Boolean {
        val current = System.currentTimeMillis()
        // The comparison is inclusive, so a time equal to endTime already counts as overdue. With
        // the default endTime of 0, every item is overdue.
        if (current >= endTime) {
            //当前时间大于等于作业截止时间则过期
            return true
        }
        return false
    }

    fun parseTitle(): String {
        // A null result from parseHtml becomes "", so callers always get a non-null title.
        val parseHtml = HtmlUtils.parseHtml(title) ?: ""
        LogUtils.i("HomeWorkBean", "parseTitle = $parseHtml, title = $title")
        return parseHtml
    }

    /**
     * 在try-catch下解析detailJson中的detail，解析失败返回空字符串
     */
    fun parseDetail(): String? {
        try {
            // Invalid JSON, including the default empty detailJson, throws here and lands in the
            // catch, which returns "". A missing "detail" key gives "" from optString and does not
            // throw.
            val jsonObject = JSONObject(detailJson)
            val detail = jsonObject.optString("detail")
            return HtmlUtils.parseHtml(detail)
        } catch (e: Exception) {
            return ""
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeWorkBean> = HomeWorkCreator()
    }
}
