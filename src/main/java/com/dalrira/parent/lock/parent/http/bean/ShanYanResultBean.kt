package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/** The one-key login SDK's result: the token the app exchanges for its own login. */
data class ShanYanResultBean(
    @SerializedName("token")
    val token: String? = null
)
