/*
 * Carries a required id and an optional child id, named for Gson as childId and id.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class ClearPasswordParams(

        @SerializedName("childId")
        var childId: Long? = null,
        @SerializedName("id")
        val id: Long

)
