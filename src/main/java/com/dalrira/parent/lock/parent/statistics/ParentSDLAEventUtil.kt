/*
 * Builds statistics report configurations and hands them to StatsReporter along with optional JSON
 * text. Callers get a config from buildConfig or its wrappers, which return null when reporting is
 * disabled or building throws, and sendConfig then skips null configs. Request bodies are attached
 * only when their first bytes read as text. Response codes and push logtrack data become the
 * config code or JSON. Sending runs on AppCoroutineScopes with Dispatchers.IO, so the callers
 * don't wait for reading or reporting.
 */
package com.dalrira.parent.lock.parent.statistics

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.jpush.data.bean.ExtraBean
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataExt
import com.dalrira.parent.lock.parent.notification.network.model.NoticeDataResult
import com.telrodor.sdk.wrapper.SDLAConfig
import com.telrodor.sdk.wrapper.bean.SDLAData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.telrodor.sdk.wrapper.SDLASdk as StatsReporter
import okhttp3.Request
import okio.Buffer
import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object ParentSDLAEventUtil {

    /**
     * Accepted method values: buildConfig turns any other method into "0", so "7" becomes "0"
     * while "2" stays "2".
     */
    @JvmField
    val levels: Array<String> = arrayOf("1", "2", "3", "4", "5")

    /**
     * Gives callers an instance accessor that returns the object itself.
     */
    val instance: ParentSDLAEventUtil get() = this

    fun createRequestConfig(business: String) = createDefaultConfig(business)

    fun reportWithRequest(config: SDLAConfig?, request: Request?) = onSDLAEventWithRequest(config, request)

    fun recordRequest(config: SDLAConfig?, request: Request?) = onSDLAEventWithRequest(config, request)

    fun reportWithResponse(business: String, sdlaConfig: SDLAConfig?, code: Int) =
        onSDLAEventWithResPonse(business, sdlaConfig, code)

    fun createDefaultConfig(business: String): SDLAConfig? {
        // Default config: code "0" and method "1", with no JSON and no base config.
        return buildConfig(business, "0", "1")
    }

    fun buildConfig(
        business: String,
        code: String,
        method: String,
        json: String? = null,
        sdlaConfig: SDLAConfig? = null
    ): SDLAConfig? {
        // A null result here means nothing is reported, because every send path checks for null
        // first.
        if (!StatsReporter.isEnabled()) return null
        return try {
            val builder = SDLAConfig.Builder()
            // Null or blank JSON is not set on the builder.
            if (!json.isNullOrBlank()) {
                builder.setJson(json)
            }
            if (sdlaConfig != null) {
                builder.setConfig(sdlaConfig)
            }
            builder.setHost("m_p").setBusiness(business).setCode(code)
            builder.setMethod(if (levels.contains(method)) method else "0")
            builder.build()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 读取request的body文本，非文本内容返回空串
     */
    @JvmStatic
    fun getRequestBody(request: Request): String {
        val body = request.body
        var result = ""
        if (body != null) {
            val buffer = Buffer()
            // Copies the whole body into memory; when reached through onSDLAEventWithRequest this
            // runs on the IO dispatcher.
            body.writeTo(buffer)
            // Uses the charset from the content type, and falls back to UTF-8 when the type or its
            // charset is missing.
            val charset: Charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            if (isPlaintext(buffer)) {
                result = buffer.readString(charset)
            }
        }
        return result
    }

    /**
     * 检查缓冲区前16个字符（最多64字节）是否为可读文本
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            // copyTo leaves the source buffer unread, so readString can still return the full body
            // afterwards.
            buffer.copyTo(prefix, 0L, buffer.size.coerceAtMost(64L))
            // 16 code points of up to 4 bytes each fit inside the 64-byte prefix.
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Tab and newline count as whitespace and pass; NUL and other control characters
                // mark the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    fun sendConfig(config: SDLAConfig? = null, json: String? = null) {
        if (config != null) {
            StatsReporter.report(ParentApplication.context, config, json)
            Logger.log("ParentSDLAEventUtil", config.toJson().toString())
        }
    }

    /**
     * 上报原始request
     */
    fun onSDLAEventWithRequest(config: SDLAConfig?, request: Request?) {
        // A null request still reports, with null JSON.
        AppCoroutineScopes.launch(Dispatchers.IO) {
            val json = request?.let { getRequestBody(it) }
            if (config != null) {
                sendConfig(config, json)
            }
        }
    }

    /**
     * 直接上报response code
     */
    fun onSDLAEventWithResPonse(business: String, sdlaConfig: SDLAConfig?, code: Int) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            // The response code becomes the config code, so 404 gives code "404" with method "2".
            val config = buildConfig(business, code.toString(), "2", sdlaConfig = sdlaConfig)
            if (config != null) {
                sendConfig(config)
            }
        }
    }

    /**
     * 公告数据上报
     */
    fun reportNotice(code: Int, result: NoticeDataResult?) {
        val businessCode = code.toString()

        // A null result or a blank ext reports nothing.
        if (result == null || result.ext.isNullOrBlank()) {
            return
        }
        val noticeExt = JsonUtil.fromJson(result.ext, NoticeDataExt::class.java)
        noticeExt?.logtrack?.let {
            reportSDLAPush(businessCode, it, "0")
        }
    }

    /**
     * 透传数据上报
     */
    fun reportExtra(code: Int, bean: ExtraBean?) {
        val businessCode = code.toString()
        if (bean != null) {
            // A missing logtrack becomes "", which reportSDLAPush drops.
            reportSDLAPush(businessCode, bean.logtrack ?: "", "0")
        }
    }

    fun reportSDLAPush(business: String, logtrackJson: String, errCode: String) {
        Logger.log("ParentSDLAEventUtil", "business = $business, logtrack = $logtrackJson")
        if (logtrackJson.isEmpty()) return
        // Logtrack that fails to parse, or has no taskId, is not reported.
        if (logtrackJson.isNotEmpty() && JsonUtil.fromJson(
                logtrackJson,
                SDLAData::class.java
            )?.taskId.isNullOrEmpty()
        ) {
            return
        }
        AppCoroutineScopes.launch(Dispatchers.IO) {
            // errCode becomes the code, and the logtrack text is sent as the config JSON.
            val sdlaConfig = buildConfig(business, errCode, "2", logtrackJson)
            if (sdlaConfig != null) {
                sendConfig(sdlaConfig)
            }
        }
    }
}
