/*
 * Gson-mapped package record with an optional id and six short-keyed, nullable fields.
 */
package com.dalrira.parent.lock.parent.appstore.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RemotePkgs( @SerializedName("id") val id: Long? = null): Serializable {

    /**
     * Each of these properties has a private setter, so outside code only reads them; they stay
     * null unless Gson fills them by reflection.
     */
    @SerializedName("pn")
    var pn: String? = null
        private set
    @SerializedName("an")
    var an: String? = null
        private set
    @SerializedName("sta")
    var sta: Int? = null
        private set
    @SerializedName("pi")
    var pi: Long? = null
        private set
    @SerializedName("pkg")
    var pkg: String? = null
        private set
    @SerializedName("fail")
    var fail: String? = null
        private set

}
