package com.dalrira.parent.lock.parent.statistics

import android.content.Context
import com.telrodor.sdk.wrapper.SDLAConfig
import com.telrodor.sdk.wrapper.SDLASdk
import okhttp3.Request

/**
 * The wish and alarm modules' form of the request tracing of ParentSDLAEventUtil: a config made
 * before a call (chained to the earlier one by oldConfig), reported with the request body, and a
 * result config reported when the answer comes. The alarm module tags its records with its own host.
 */
object SdlaReporter {

    fun createConfig(business: String, code: String, method: String, oldConfig: SDLAConfig? = null): SDLAConfig? =
        ParentSDLAEventUtil.buildConfig(business, code, method, sdlaConfig = oldConfig)

    fun generateLogTraceEvent(business: String, code: String, method: String, oldConfig: SDLAConfig? = null) =
        createConfig(business, code, method, oldConfig)

    fun attach(config: SDLAConfig, request: Request) = ParentSDLAEventUtil.onSDLAEventWithRequest(config, request)

    fun attachRequest(config: SDLAConfig, request: Request) = attach(config, request)

    fun send(config: SDLAConfig) = ParentSDLAEventUtil.sendConfig(config)

    fun report(config: SDLAConfig) = send(config)

    fun onEvent(config: SDLAConfig, request: Request? = null) =
        if (request != null) attach(config, request) else send(config)

    fun buildConfig(host: String, business: String, code: String, method: String, config: SDLAConfig? = null): SDLAConfig? {
        if (!SDLASdk.isEnabled()) return null
        return SDLAConfig.Builder().setConfig(config).setHost(host).setBusiness(business).setCode(code)
            .setMethod(if (ParentSDLAEventUtil.levels.contains(method)) method else "0").build()
    }

    fun sendConfig(context: Context, config: SDLAConfig?, text: String? = null) {
        if (config != null) SDLASdk.report(context, config, text)
    }

    fun sendError(context: Context, host: String, business: String, errCode: String, method: String, text: String?) =
        sendConfig(context, buildConfig(host, business, errCode, method), text)

    /** The request's body text, the record's attached text. */
    fun describe(request: Request): String = ParentSDLAEventUtil.getRequestBody(request)
}
