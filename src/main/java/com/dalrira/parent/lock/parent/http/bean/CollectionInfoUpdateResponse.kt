/*
 * Holds the code and message of the reply to a collection update, both optional, and parcels them
 * by hand.
 */
package com.dalrira.parent.lock.parent.http.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionInfoUpdateResponse(
        @SerializedName("code")
    val code: Int? = null,

        @SerializedName("message")
    val message: String? = null
) : Parcelable {

    override fun toString(): String {
        return "CollectionInfoUpdateResponse(code=$code, message=$message)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no nullable int, so a 0/1 flag comes first: code 200 writes 1 and then 200,
        // while a null code writes only 0.
        if(this.code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.code)
        }
        out.writeString(this.message)
    }

    companion object CREATOR : Parcelable.Creator<CollectionInfoUpdateResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionInfoUpdateResponse {
            // Arguments are evaluated left to right, so the flag is read before the value and
            // before message; a flag of 0 consumes no further int.
            return CollectionInfoUpdateResponse(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CollectionInfoUpdateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
