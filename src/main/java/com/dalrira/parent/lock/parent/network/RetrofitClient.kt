package com.dalrira.parent.lock.parent.network

import android.os.Handler
import android.os.Looper
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Makes the Retrofit services of the app's server, at the base URL BuildEnvironment gives.
 * Callbacks run on the main thread, as Retrofit does on a device.
 */
object RetrofitClient {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private var retrofit: Retrofit? = null

    val instance: RetrofitClient
        get() = this

    @Synchronized
    private fun retrofit(): Retrofit {
        val url = BuildEnvironment.instance.serverUrl
        return retrofit?.takeIf { it.baseUrl().toString() == url }
            ?: Retrofit.Builder().baseUrl(url).client(client)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create()).build().also { retrofit = it }
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
