/*
 * Gson-mapped upload response holding the stored file's URL and object name.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class UploadResult(
    @SerializedName("url") val url: String,
    @SerializedName("objectName") val objectName: String
)
