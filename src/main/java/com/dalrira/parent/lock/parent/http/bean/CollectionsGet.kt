/*
 * Carries a paged query for collection records: Gson maps each property to the JSON key in its
 * annotation, and the Parcelable methods let the same object move between Android components.
 * writeToParcel and CREATOR.createFromParcel must handle the nine fields in one fixed order,
 * because a Parcel is read back by position rather than by name. current is mutable so the same
 * query can step to later pages.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionsGet(
    @SerializedName( "startDateTime")
    val startDateTime: String? = null,

    @SerializedName( "phone")
    val phone: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("securityUserId")
    val securityUserId: Int,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("endDateTime")
    val endDateTime: String? = null,

    @SerializedName( "cardNo")
    val cardNo: String? = null,

    @SerializedName( "current")
    var current: Int = 1,

    @SerializedName("pageSize")
    val pageSize: Int = 20
) : Parcelable {
    override fun toString(): String {
        // Only the start time and the paging fields appear here; the other filters and
        // securityUserId are left out of the text.
        return "InfoGet=[startTime=$startDateTime, current=$current, pageSize=$pageSize]"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written in constructor order, and createFromParcel reads them back in that
     * same order, so adding or moving a field here needs the matching change there or later values
     * shift into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startDateTime)
        out.writeString(phone)
        out.writeString(name)
        out.writeInt(securityUserId)
        out.writeString(type)
        out.writeString(endDateTime)
        out.writeString(cardNo)
        out.writeInt(current)
        out.writeInt(pageSize)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CollectionsGet> = object : Parcelable.Creator<CollectionsGet> {

            override fun createFromParcel(parcel: Parcel): CollectionsGet {

                // Arguments are positional: three strings, securityUserId, three strings, then
                // current and pageSize, mirroring writeToParcel.
                return CollectionsGet(parcel.readString(), parcel.readString(),parcel.readString(),parcel.readInt(),
                    parcel.readString(),parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readInt())

            }

            override fun newArray(size: Int): Array<CollectionsGet?> {

                return arrayOfNulls(size)

            }

        }

    }


}
