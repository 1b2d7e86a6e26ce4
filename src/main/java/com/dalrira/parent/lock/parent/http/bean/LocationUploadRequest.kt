/*
 * Immutable Gson body for one location report: coordinates, report time, phone details and a user
 * id, all as non-null strings.
 */
package com.dalrira.parent.lock.parent.http.bean

import com.google.gson.annotations.SerializedName

/**
 * Longitude and latitude are strings, so the caller fixes their number format; lng comes before
 * lat here with other fields between, so named arguments avoid swapping them.
 */
data class LocationUploadRequest(@SerializedName("phoneIMEI") val phoneIMEI: String,
                                 @SerializedName("lng") val lng: String,
                                 @SerializedName("securityUserId") val securityUserId: String,
                                 @SerializedName("reportDateTime") val reportDateTime: String,
                                 @SerializedName("phoneNO") val phoneNO: String,
                                 @SerializedName("lat") val lat: String)
