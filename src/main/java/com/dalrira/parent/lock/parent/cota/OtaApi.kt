package com.dalrira.parent.lock.parent.cota

import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The firmware OTA server's update check. It answers plain text: "CHECK_UPDATE_RESULT:1" when
 * there is no update, "CHECK_UPDATE_RESULT:0" followed on the next line by the JSON of the update.
 */
object OtaApi {
    private val client = OkHttpClient()

    /** Blocks; params: hw, hwv, swv, imei, src_type. Empty when the server can't be reached. */
    @JvmStatic
    fun checkUpdate(params: Map<String, String?>): String {
        val form = FormBody.Builder()
        params.forEach { (k, v) -> form.add(k, v ?: "") }
        val request = Request.Builder().url(BuildEnvironment.instance.serverUrl + "ota/checkUpdate")
            .post(form.build()).build()
        return try {
            client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun parseCheckResult(response: String): OtaCheckResult {
        val json = response.substringAfter('\n', "")
        return try {
            Gson().fromJson(json, OtaCheckResult::class.java) ?: OtaCheckResult()
        } catch (e: Exception) {
            OtaCheckResult()
        }
    }
}
