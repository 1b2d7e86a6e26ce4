/*
 * Generic response envelope mapped from the JSON keys code, msg and data. The msg key is stored as
 * message. equals and hashCode cover all three fields, and the view model above treats a code of 0
 * as success.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

data class CommonResponses<T> constructor(
        @SerializedName("code")
        val code: Int,
        @SerializedName("msg")
        val message: String? = null,
        @SerializedName("data")
        val data: T? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonResponses<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from code, then folds in each field with a factor of 31, counting nulls as 0.
        var result = code
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonResponses(code=$code, message=$message, data=$data)"
    }
}
