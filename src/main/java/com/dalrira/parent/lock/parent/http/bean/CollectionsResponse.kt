/*
 * Wraps a server reply for collection data (a code, a CollectionsData payload and a message) and
 * makes it Parcelable. The nullable code and data are each preceded by a 0 or 1 flag so that a
 * missing value comes back as null. The nested payload is written by its own writeToParcel and
 * rebuilt by its CREATOR.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionsResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: CollectionsData? = null,
    @SerializedName("message")
    val message: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, code 200 with no data writes 1, 200, 0 and then the message; reading sees flag
     * 1, takes 200, sees 0 and leaves data null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(code)
        }
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        out.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CollectionsResponse> = object : Parcelable.Creator<CollectionsResponse> {

            override fun createFromParcel(parcel: Parcel): CollectionsResponse {

                // Kotlin evaluates these arguments left to right, so each flag is read just before
                // its value, matching the write order.
                return CollectionsResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else CollectionsData.CREATOR.createFromParcel(
                        parcel
                    ), parcel.readString()
                )

            }

            override fun newArray(size: Int): Array<CollectionsResponse?> {

                return arrayOfNulls(size)

            }

        }

    }

}
