/*
 * Carries one collection submission as a mutable bean that Gson maps through the SerializedName
 * keys and that Android can pass in a Parcel. writeToParcel and CREATOR.createFromParcel move the
 * same ten values in the same order: six strings, two doubles, then two strings. Adding, removing
 * or reordering a field therefore means changing both sides together.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionInfoRequest(
        @SerializedName("collectionDateTime")
    var collectionDateTime: String,

        @SerializedName("name")
    var name: String,

        @SerializedName("cardNo")
    var cardNo: String,

        @SerializedName("phone")
    var phone: String? = null,

        @SerializedName("avatar")
    var avatar: String,

        @SerializedName("type")
    var type: String,

        @SerializedName("lat")
    var lat: Double,

        @SerializedName("lng")
    var lng: Double,

        @SerializedName("collectionUserId")
    var collectionUserId: String,

        @SerializedName("checkResult")
    var checkResult: String
) : Parcelable {

    override fun toString(): String {
        // Replaces the generated data-class text and leaves out avatar, so two instances that
        // print the same can still differ in avatar.
        return "CollectionInfoRequest(collectionDateTime='$collectionDateTime', name='$name', cardNo='$cardNo', phone=$phone, type='$type', lat=$lat, lng=$lng, collectionUserId='$collectionUserId', checkResult='$checkResult')"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The format has no field markers, so createFromParcel reads these values back purely by
     * position; phone is the only string here that may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(collectionDateTime)
        out.writeString(name)
        out.writeString(cardNo)
        out.writeString(phone)
        out.writeString(avatar)
        out.writeString(type)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeString(collectionUserId)
        out.writeString(checkResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionInfoRequest> = object : Parcelable.Creator<CollectionInfoRequest> {
            // Every string except phone is unwrapped with !!, so a parcel holding null in any of
            // those slots throws NullPointerException here instead of building a request.
            override fun createFromParcel(parcel: Parcel): CollectionInfoRequest {
                return CollectionInfoRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CollectionInfoRequest?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Strings are empty rather than null, including phone, and both coordinates are -1.0.
         */
        fun createEmptyData(): CollectionInfoRequest {
            return CollectionInfoRequest(
                collectionDateTime ="",
                name = "",
                cardNo = "",
                phone = "",
                avatar = "",
                type = "",
                lat = -1.0,
                lng = -1.0,
                collectionUserId ="",
                checkResult = ""
            )
        }
    }

}
