/*
 * Holds a paged reply and parcels it by hand, keeping whether each optional field was null.
 * writeToParcel and CREATOR.createFromParcel share a strict sequence: flagged total, flagged
 * current, plain pages, flagged size, and then a flag, a count and the records themselves. Because
 * the format is positional, any change to one side must be mirrored on the other.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @Description:
 *  分页的返回结构，其中 records 里面的数据才是真实数据。
 */
data class CollectionsData(
        @SerializedName("total")
    val total: Int?=null,

        @SerializedName("current")
    /** 当前页面 */
    val current: Int?=null,

        @SerializedName("pages")
    val pages: Int=0,

        @SerializedName("size")
    val size: Int?=null,

        @SerializedName("records")
    val records: List<CollectionInfo>?=null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int is preceded by a 0/1 flag; pages is non-null with a default of 0, so it is
     * written without a flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(this.total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.total)
        }
        if(this.current == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.current)
        }
        out.writeInt(this.pages)
        if(this.size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.size)
        }
        // For two records this writes 1, then 2, then each record's own fields back to back; an
        // empty list writes 1 and 0, which reads back as an empty list rather than null.
        if(this.records == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.records.size)
            this.records.forEach { it ->
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CollectionsData> {
        override fun createFromParcel(parcel: Parcel): CollectionsData {
            val total = if(parcel.readInt() == 0) null else parcel.readInt()
            val current = if(parcel.readInt() == 0) null else parcel.readInt()
            val pages = parcel.readInt()
            val size = if(parcel.readInt() == 0) null else parcel.readInt()
            var records: ArrayList<CollectionInfo>? = null
            if(parcel.readInt() != 0) {
                // items are written back to back after the count, without per-item markers
                val count = parcel.readInt()
                val list = ArrayList<CollectionInfo>(count)
                // The loop relies on each CollectionInfo reading exactly what its writeToParcel
                // wrote; a mismatch there shifts every record that follows.
                for (i in 0 until count) {
                    list.add(CollectionInfo.CREATOR.createFromParcel(parcel))
                }
                records = list
            }
            return CollectionsData(total, current, pages, size, records)
        }

        override fun newArray(size: Int): Array<CollectionsData?> {
            return arrayOfNulls(size)
        }
    }
}
