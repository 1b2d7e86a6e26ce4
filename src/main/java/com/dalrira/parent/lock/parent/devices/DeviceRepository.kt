/*
 * Sends the parent app's device, binding and child-profile requests through DeviceApiService and
 * hands each result back to the caller. Most public methods follow one path: wrap the parameters
 * in a CommonRequest, stamp the uid and token, attach tracking JSON as logtrack, record the
 * outgoing request, then enqueue the call with a private callback class. Each callback passes the
 * body (or null, or a rebuilt BaseResponse) to a Consumer, and some also post to the LiveData
 * fields that observers share. Most callbacks then report a statistic whose status is the body's
 * code if present, else the HTTP code. The tracking config must exist before the call is built,
 * because its JSON goes into the request body, and recordRequest needs the built call.
 */
package com.dalrira.parent.lock.parent.devices

import android.text.TextUtils
import android.util.Log
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindNumParams
import com.dalrira.parent.lock.parent.http.bean.ApplyBindParams
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.BindNoResult
import com.dalrira.parent.lock.parent.http.bean.ChildExt
import com.dalrira.parent.lock.parent.http.bean.ChildExtResult
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentParams
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DeviceDataDto
import com.dalrira.parent.lock.parent.http.bean.UnbindCleanApp
import com.dalrira.parent.lock.parent.http.bean.UnbindParams
import com.dalrira.parent.lock.parent.http.bean.UpdateChildInfoParams
import com.dalrira.parent.lock.parent.http.bean.UploadResult
import com.dalrira.parent.lock.parent.http.bean.UserExperSwitchStatusParams
import com.dalrira.parent.lock.parent.http.bean.UserExperSwitchStatusResponse
import com.dalrira.parent.lock.parent.http.bean.VipDataResult
import com.dalrira.parent.lock.parent.location.data.ChildPositionResult
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLConnection
import java.net.URLEncoder
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.http.FileUploadHelper
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.monitor.DeviceStateManager
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.network.api.DeviceApiService
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds one DeviceApiService and the LiveData fields that the query callbacks fill. Normally
 * reached through getInstance, so every caller shares the same LiveData.
 */
class DeviceRepository(private val service: DeviceApiService) {
    val deviceEntityLiveData: MutableLiveData<DeviceEntity> = MutableLiveData()

    /**
     * Sends an unbind request for the given id. UnbindCallback reports the result to the consumer
     * as a BaseResponse, then records the "ubs" statistic.
     */
    fun unbind(id: Long, enableCleanAppData: Boolean = false, cleanAppData: Boolean = false,
               consumer: Consumer<BaseResponse?>?) {
        //cleanAppData： true-清除指定应用的数据，false-不清除数据
        val unbindParam = UnbindParams(id)
        // With enableCleanAppData false, cleanApp is never assigned, so the request carries
        // whatever UnbindParams holds by default. With it true, the flag becomes 1 or 0.
        if (enableCleanAppData) {
            if (cleanAppData) unbindParam.cleanApp = 1
            else unbindParam.cleanApp = 0
        }

        // The uid and token from TimeUtil travel in the request body, not in headers.
        val request = CommonRequest(unbindParam)
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        // createRequestConfig may return null. In that case logtrack stays unset and the request
        // is neither recorded nor reported with a config.
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("ub")?.apply {
            request.logtrack = toJson()
        }
        // The call is built before recordRequest because recording reads call.request(), the
        // OkHttp request that Retrofit has built.
        val call = service.unbind(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }

        // Passing the repository lets the callback reach recordStatistic, which is private to this
        // class.
        call.enqueue(UnbindCallback(consumer, this, sdlaConfig))
    }

    /**
     * queryDeviceData always posts to this field, on success, on error and on transport failure.
     * Observers therefore always get a value after each query.
     */
    val deviceDataLiveData: MutableLiveData<DeviceDataDto> = MutableLiveData()

    /**
     * Sends the child's full profile from the entity, not just the nickname. The response goes to
     * UpdateNicknameCallback. The run block makes the entity's fields readable without a prefix,
     * so the callback needs this@DeviceRepository to pass the repository.
     */
    fun updateChildInfo(entity: DeviceEntity, consumer: Consumer<CommonResponse<Any>?>?) {
        entity.run {
            // sex is narrowed with toByte, so only its low 8 bits are sent. For example, 1 stays
            // 1, but 257 would also become 1.
            val request = CommonRequest(UpdateChildInfoParams(childId, nickname, photoPath,
                    sex.toByte(), birthday, city, grade, hobby))
            request.uid = TimeUtil.getUid()
            request.token = TimeUtil.getToken()
            val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("ub")?.apply {
                request.logtrack = toJson()
            }
            val call = service.updateChildInfo(request)
            sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }

            call.enqueue(UpdateNicknameCallback(consumer, this@DeviceRepository, sdlaConfig))

        }
    }


    //上传图片
    fun uploadImage(
        path: String,
        type: Int,
        consumer: Consumer<UploadResult?>?
    ) {
        // Uploads the file as a multipart form: the bytes in part "file" under the file's own
        // name, plus uid, type and token as text fields. No tracking config is attached.
        // UploadImageCallback always answers the consumer, with data or null.
        val file = File(path)
        val fileBody: RequestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, fileBody)
            .addFormDataPart("uid", TimeUtil.getUid().toString())
            .addFormDataPart("type", type.toString())
            .addFormDataPart("token", TimeUtil.getToken())
            .build()
        // 执行上传请求
        val call = service.uploadImage(body)
        // The response is not recorded as a statistic.
        call.enqueue(UploadImageCallback(consumer))
    }

    /**
     * Filled only by queryChildDeviceExt, and only when the server returns code 0 with an ext
     * string that parses as ChildExt.
     */
    val childExtLiveData: MutableLiveData<ChildExt> = MutableLiveData()

    /**
     * Posted by UnbindCleanAppsCallback. It is null after a failure, after an unsuccessful HTTP
     * status, or when the list is missing.
     */
    val unbindCleanAppsLiveData: MutableLiveData<MutableList<UnbindCleanApp>?> = MutableLiveData()

    /**
     * Only BindDeviceListCallback posts here, and only the value true, when the server returns a
     * non-null device list.
     */
    var bindStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * An empty registrationID returns at once, and the consumer is never called. Otherwise
     * UploadRegistrationIdCallback passes the body's code to the consumer.
     */
    fun uploadRegistrationId(registrationID: String, consumer: Consumer<Int?>) {
        if (TextUtils.isEmpty(registrationID)) return
        val request = CommonRequest(Any())
        val call = service.uploadRegistrationId(request)
        call.enqueue(UploadRegistrationIdCallback(consumer))
    }

    /**
     * Requests a binding for the given landing page URL. ApplyBindCallback calls the consumer only
     * when the server returns code 0 with data, so on any other outcome the consumer is never
     * called.
     */
    fun applyBind(landingPageUrl: String, consumer: Consumer<ApplyBindResult?>) {
        val param = ApplyBindParams(landingPageUrl)
        val request = CommonRequest(param)
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("ba")?.apply {
            request.logtrack = toJson()
        }
        val call = service.applyBind(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(ApplyBindCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Same flow as applyBind, but the binding is keyed by a bind number and uses the "an" and
     * "ans" tracking tags.
     */
    fun applyBindNum(bindNo: String, consumer: Consumer<ApplyBindResult?>) {
        val param = ApplyBindNumParams(bindNo)
        val request = CommonRequest(param)
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("an")?.apply {
            request.logtrack = toJson()
        }
        val call = service.applyBindNum(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(ApplyBindNumCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Approves a child's bind request on behalf of the parent. The flag picks both the endpoint
     * and the tracking tags: "bz" and "bzs" when app data may be cleaned, "br" and "brs"
     * otherwise. Unlike most methods, it sets no uid or token on the request.
     */
    fun authorizeBind(parentId: Long, childId: Long, reqId: Long, enableCleanAppData: Boolean,
                      parentIdentity: String, logtrack: String? = null,
                      consumer: Consumer<BaseResponse?>?) {
        Logger.log(TAG, "authorizeBind, start $enableCleanAppData, $parentIdentity $childId")
        val childParentParams = ChildParentParams(parentId, childId, reqId, parentIdentity)
        val request = CommonRequest(childParentParams)
        // Both endpoints take the same ChildParentParams, so only the service method changes with
        // the flag.
        val call = if (enableCleanAppData) {
            service.authorizeBindWithCleanApp(request)
        } else {
            service.authorizeBind(request)
        }
        val type = if (enableCleanAppData) "bz" else "br"
        // The config comes from buildConfig with the caller's logtrack, not from
        // createRequestConfig. The request then carries that same logtrack string, and only when a
        // config was built.
        val sdlaConfig = ParentSDLAEventUtil.buildConfig(type, "0", "1", logtrack)
        sdlaConfig?.let {
            request.logtrack = logtrack
        }

        call.enqueue(AuthorizeBindCallback(consumer, enableCleanAppData, this@DeviceRepository, sdlaConfig))
        // recordRequest runs after enqueue. Reading call.request() still works once the call is
        // enqueued.
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
    }

    /**
     * Fetches the list of bound devices. BindDeviceListCallback turns a missing list into an empty
     * one, so on a successful response the consumer never gets null.
     */
    fun getBindDeviceList(consumer: Consumer<MutableList<ApplyBindResult>>?) {
        val request = CommonRequest("")
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("bd")?.apply {
            request.logtrack = toJson()
        }
        val call = service.getBindDeviceList(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(BindDeviceListCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Fetches the child's extra settings as a JSON string and parses them into childExtLiveData.
     * It takes no consumer, so its results reach callers only through that LiveData.
     */
    fun queryChildDeviceExt() {
        val request = CommonRequest(ChildIdParams(TimeUtil.getChildId()))
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("eq")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryChildDeviceExt(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(object : Callback<CommonResponse<ChildExtResult>> {
            override fun onResponse(call: Call<CommonResponse<ChildExtResult>>, response: Response<CommonResponse<ChildExtResult>>) {
                // The elvis operator applies to the whole if expression. A successful response
                // with a body code uses that code. A successful response without a body, or an
                // unsuccessful one, falls back to the HTTP code. For example, a 200 with code 5
                // gives 5, and a 502 gives 502.
                val statusCode = if (response.isSuccessful) {
                    if (response.body()?.code == 0) {
                        response.body()?.data?.ext?.let { ext ->
                            try {
                                // If fromJson returns null, the !! throws. The catch below then
                                // swallows it like a parse error, so the LiveData keeps its
                                // previous value.
                                val childExt = JsonUtil.fromJson(ext, ChildExt::class.java)!!
                                childExtLiveData.postValue(childExt)
                            } catch (e: Exception) {
                                // an unparsable ext is ignored
                            }
                        }
                    }
                    Logger.log(TAG, "getChildDeviceExt = " + response.body()?.data)
                    response.body()?.code
                } else {
                    Logger.log(TAG, "getChildDeviceExt response.isSuccessful false ")
                    null
                } ?: response.code()
                // The statistic is reported whether or not the ext was parsed.
                recordStatistic("eqs", statusCode, sdlaConfig)
            }

            // A transport failure posts nothing and reports no statistic, so childExtLiveData
            // keeps its last value.
            override fun onFailure(call: Call<CommonResponse<ChildExtResult>>, t: Throwable) {
                Logger.log(TAG, "getChildDeviceExt = onFailure " + t.message)
            }
        })
    }

    /**
     * Queries the current child's device data, and right after enqueuing it also starts
     * queryChildDeviceExt. The two requests run at the same time, with no order between their
     * callbacks.
     */
    fun queryDeviceData() {
        val request = CommonRequest(ChildIdParams(TimeUtil.getChildId()))
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("qd")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryDeviceData(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(object : Callback<CommonResponse<DeviceDataDto>> {

            override fun onResponse(call: Call<CommonResponse<DeviceDataDto>>, response: Response<CommonResponse<DeviceDataDto>>) {
                // result stays null unless the HTTP status is successful and the body code is 0.
                // That covers code 0 with null data too.
                var result: DeviceDataDto? = null
                val statusCode = if (response.isSuccessful) {
                    if (response.body()?.code == 0)
                        result = response.body()?.data
                    Logger.log(TAG, "getDeviceData = " + response.body()?.data)
                    response.body()?.code
                } else {
                    Logger.log(TAG, "getDeviceData response.isSuccessful false ")
                    null
                } ?: response.code()
                // When there is no result, a placeholder DeviceDataDto is posted with the current
                // child id and the fixed values -1, -1, -1, -1, -2, so observers get a value on
                // every outcome.
                deviceDataLiveData.postValue(result ?: DeviceDataDto(TimeUtil.getChildId(),
                        -1, -1, -1, -1, -2))
                // DeviceStateManager is notified after each post, on both the success and failure
                // paths.
                DeviceStateManager.getInstance().onDeviceDataChanged()
                recordStatistic("qds", statusCode, sdlaConfig)
            }

            override fun onFailure(call: Call<CommonResponse<DeviceDataDto>>, t: Throwable) {
                Logger.log(TAG, "getDeviceData = onFailure " + t.message)
                deviceDataLiveData.postValue(DeviceDataDto(TimeUtil.getChildId(), -1, -1, -1, -1, -2))
                DeviceStateManager.getInstance().onDeviceDataChanged()
            }
        })

        // Runs as soon as the device-data call has been enqueued, without waiting for it to
        // finish.
        queryChildDeviceExt()
    }

    /**
     * Fetches the apps whose data can be cleaned on unbind for the current child. The result goes
     * both to the consumer and to unbindCleanAppsLiveData.
     */
    fun queryUnbindCleanApps(consumer: Consumer<MutableList<UnbindCleanApp>?>) {
        val request = CommonRequest(ChildIdParams(TimeUtil.getChildId()))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("cp")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryUnbindCleanApps(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(UnbindCleanAppsCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Guesses a content type from the file name using the JDK file-name map. The name is
     * URL-encoded first, so "a b.txt" is looked up as "a+b.txt". The match depends on the
     * extension that follows the last dot. If nothing matches, the fallback means the result is
     * never null.
     */
    fun getMimeType(filename: String): String? {
        val filenameMap = URLConnection.getFileNameMap()
        var contentTypeFor: String? = null
        try {
            // UTF-8 is always supported, so the catch is not expected to run. If it did, the
            // fallback below would still apply.
            contentTypeFor = filenameMap.getContentTypeFor(
                URLEncoder.encode(filename, "UTF-8")
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream"
        }
        return contentTypeFor
    }

    /**
     * Uploads several files in one multipart form, along with the child id, remark, uid and token.
     * LogUploadCallback answers the consumer with the body, or with null on any failure.
     */
    fun uploadFiles(
        files: Map<String?, File?>,
        remark: String,
        consumer: Consumer<CommonResponse<Any?>?>?
    ) {
        val fileList: MutableList<FileUploadHelper.FilePart> = ArrayList()
        // Every part uses the same form field name, "files". Each map key becomes that part's file
        // name and is also used to look up its MIME type.
        for (key in files.keys) {
            fileList.add(FileUploadHelper.FilePart("files", key, files[key]))
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (filePart in fileList) {
            // The MIME type comes from the name given as the map key, not from the file's contents
            // or its path on disk.
            val mimeStyle = getMimeType(filePart.filename)
            builder.addFormDataPart(
                filePart.key, filePart.filename,
                RequestBody.create(mimeStyle?.toMediaTypeOrNull(), filePart.file)
            )
        }
        // The text fields are added after all file parts, so they come last in the body.
        builder.addFormDataPart("childId", TimeUtil.getChildId().toString())
        builder.addFormDataPart("remark", remark)
        builder.addFormDataPart("uid", TimeUtil.getUid().toString())
        builder.addFormDataPart("token", TimeUtil.getToken())
        val requestBody = builder.build()
        val call = service.uploadLog(requestBody)
        call.enqueue(LogUploadCallback(consumer))
    }

    /**
     * Changes two switches for the current child. It runs on Dispatchers.IO because it first
     * checks DeviceHelper for bound devices before sending anything.
     */
    fun modifyUserExperienceSwitch(userExperSwitch: Byte, allowDataNetworkSwitch: Byte,
                                   consumer: Consumer<CommonResponse<BaseResponse?>?>) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            // With no bound device, the coroutine returns early and the consumer is never called.
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.log(TAG, "modifyUserExperienceSwitch ignore, cause: not bind device ")
                return@launch
            }

            val param = UserExperSwitchStatusParams(TimeUtil.getChildId(), userExperSwitch, allowDataNetworkSwitch)
            val request = CommonRequest(param)
            val call = service.modifyUserExperienceSwitch(request)
            call.enqueue(ModifyUserExperienceSwitchCallback(consumer))
        }
    }

    /**
     * Fetches the bind number for the given child. The tracking JSON goes into logtrack, and
     * UnbindNoCallback reports "bns" using this config. Both outcomes reach the consumer, null
     * standing for any failure.
     */
    fun queryBindNo(childId: Long, consumer: Consumer<CommonResponse<BindNoResult?>?>?) {
        val request = CommonRequest(ChildIdParams(childId))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("bn")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryBindNo(request)
        call.enqueue(UnbindNoCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Fetches VIP data for the given child. VipDataCallback passes the whole body, or null on
     * failure, and reports the "qvs" statistic.
     */
    fun queryVipData(childId: Long, consumer: Consumer<CommonResponse<VipDataResult?>?>?) {
        val request = CommonRequest(ChildIdParams(childId))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("qv")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryVipData(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(VipDataCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Asks the server to query the child device's location. Only the result code reaches the
     * consumer, through DeviceLocationCallback.
     */
    fun queryDeviceLocation(childId: Long, consumer: Consumer<BaseResponse?>?) {
        // When location is disabled in AppConfig2, nothing is sent and the consumer is never
        // called.
        if (AppConfig2.isLocationDisabled()) return
        val request = CommonRequest(ChildIdParams(childId))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("nq")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryDeviceLocation(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(DeviceLocationCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Fetches the child's last known position. ChildPositionCallback passes the body, or null on
     * failure, and reports "pqs".
     */
    fun queryChildPosition(childId: Long, consumer: Consumer<CommonResponse<ChildPositionResult?>?>?) {
        val request = CommonRequest(ChildIdParams(childId))
        request.uid = TimeUtil.getUid()
        request.token = TimeUtil.getToken()
        val sdlaConfig = ParentSDLAEventUtil.createRequestConfig("pq")?.apply {
            request.logtrack = toJson()
        }
        val call = service.queryChildPosition(request)
        sdlaConfig?.let { ParentSDLAEventUtil.recordRequest(it, call.request()) }
        call.enqueue(ChildPositionCallback(consumer, this@DeviceRepository, sdlaConfig))
    }

    /**
     * Reads the two switches that modifyUserExperienceSwitch sets. It uses the same IO launch and
     * the same device check, so with no bound device the consumer is never called.
     */
    fun queryUserExperienceSwitch(consumer: Consumer<CommonResponse<UserExperSwitchStatusResponse>?>) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.log(TAG, "queryUserExperienceSwitch ignore, cause: not bind device ")
                return@launch
            }

            val request = CommonRequest(ChildIdParams(TimeUtil.getChildId()))
            val call = service.queryUserExperienceSwitch(request)
            call.enqueue(QueryUserExperienceSwitchCallback(consumer))
        }
    }

    /**
     * Every response statistic goes through here. The type strings used in this class are the
     * request tag with "s" appended, for example "ba" and "bas".
     */
    private fun recordStatistic(type: String, statusCode: Int, sdlaConfig: SDLAConfig?) {
        ParentSDLAEventUtil.reportWithResponse(type, sdlaConfig, statusCode)
    }

    companion object {
        private const val TAG = "DeviceRepository"

        @Volatile
        private var instance: DeviceRepository? = null

        /**
         * Double-checked locking: the fast path reads instance without a lock. Only when it is
         * null does a thread lock and check again, so at most one repository is created.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: DeviceRepository(DeviceApiService.create())
                    .also {
                        instance = it
                    }
        }
    }

    /**
     * Callback for updateChildInfo. On a successful HTTP status it passes the body, which may be
     * null, to the consumer. On an unsuccessful status the consumer is not called. The "ubs"
     * statistic is reported on every response.
     */
    private class UpdateNicknameCallback(
            private val consumer: Consumer<CommonResponse<Any>?>?,
            private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) :
            BaseCallback<CommonResponse<Any>?>() {
        override fun onResponse(
                call: Call<CommonResponse<Any>?>,
                response: Response<CommonResponse<Any>?>
        ) {
            super.onResponse(call, response)
            if (response.isSuccessful) {
                consumer?.accept(response.body())
                Log.d(
                    TAG, "updateNickname = "
                            + response.body()?.data
                )
            } else {
                Log.d(TAG, "updateNickname response.isSuccessful false ")
            }
            // For example, a 200 whose body has code 0 reports 0, and a 500 with no body reports
            // 500.
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("ubs", statusCode, sdlaConfig)
        }
    }

    /**
     * Callback for unbind. It passes the consumer a BaseResponse built from the status code, the
     * message and the data. An unsuccessful HTTP status skips the consumer, but still reports
     * "ubs".
     */
    private class UnbindCallback(
        private val consumer: Consumer<BaseResponse?>?,
        private val repository: DeviceRepository,
        private val sdlaConfig: SDLAConfig?
    ) : BaseCallback<CommonResponse<Any?>?>() {
        override fun onResponse(
            call: Call<CommonResponse<Any?>?>,
            response: Response<CommonResponse<Any?>?>
        ) {
            super.onResponse(call, response)
            // This code is computed before the success check, so that the consumer's BaseResponse
            // and the statistic use the same value.
            val statusCode = response.body()?.code ?: response.code()
            if (response.isSuccessful) {
                consumer?.accept(
                    BaseResponse(
                        statusCode,
                        response.body()?.message, response.body()?.data
                    )
                )
                Log.d(TAG, "unbind = ${response.body()?.data}")
            } else {
                Log.d(TAG, "unbind response.isSuccessful false ")
            }
            repository.recordStatistic("ubs", statusCode, sdlaConfig)
        }
    }

    /**
     * Plain Retrofit callback for uploadImage. Every path, including a transport failure, calls
     * the consumer exactly once, with the data or with null.
     */
    private class UploadImageCallback(private val consumer: Consumer<UploadResult?>?) :
        Callback<CommonResponse<UploadResult>?> {
        override fun onResponse(
            call: Call<CommonResponse<UploadResult>?>,
            response: Response<CommonResponse<UploadResult>?>
        ) {
            if (response.isSuccessful) {
                consumer?.accept(response.body()?.data)
                Log.d(TAG, "uploadImage = " + response.body()?.data)
            } else {
                consumer?.accept(null)
                Log.d(TAG, "uploadImage response.isSuccessful false ")
            }
        }

        override fun onFailure(call: Call<CommonResponse<UploadResult>?>, t: Throwable) {
            consumer?.accept(null)
            Log.d(TAG, "uploadImage = onFailure ${t.message}")
        }
    }

    /**
     * Callback for uploadRegistrationId. It passes only the body's code, which can be null, and
     * only when the HTTP status is successful.
     */
    private class UploadRegistrationIdCallback(private val consumer: Consumer<Int?>) :
            BaseCallback<CommonResponse<Any?>?>() {
        override fun onResponse(
                call: Call<CommonResponse<Any?>?>,
                response: Response<CommonResponse<Any?>?>
        ) {
            super.onResponse(call, response)
            if (response.isSuccessful) {

                consumer.accept(response.body()?.code)
                Log.d(TAG, "uploadRegistrationID = " + response.body()?.data)
            } else {
                Log.d(TAG, "uploadRegistrationID response.isSuccessful false ")
            }
        }
    }

    /**
     * Callback for applyBind. The consumer hears only about a full success, so callers must not
     * wait on it for errors. The "bas" statistic is reported for every response.
     */
    private class ApplyBindCallback(
        private val consumer: Consumer<ApplyBindResult?>,
        private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) : BaseCallback<CommonResponse<ApplyBindResult?>?>() {
        override fun onResponse(
            call: Call<CommonResponse<ApplyBindResult?>?>,
            response: Response<CommonResponse<ApplyBindResult?>?>
        ) {
            super.onResponse(call, response)
            Logger.print("response is ${response.isSuccessful}, response.body = ${response.body()}")
            if (response.isSuccessful) {
                // Both conditions are needed: code 0 with null data, or data with a nonzero code,
                // is treated like a failure.
                if (response.body()?.code == 0 && response.body()?.data != null) {
                    consumer.accept(response.body()?.data)
                }
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("bas", statusCode, sdlaConfig)
        }
    }

    /**
     * Callback for applyBindNum, with the same rules as ApplyBindCallback, but it reports "ans".
     */
    private class ApplyBindNumCallback(
            private val consumer: Consumer<ApplyBindResult?>,
            private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) : BaseCallback<CommonResponse<ApplyBindResult?>?>() {
        override fun onResponse(
                call: Call<CommonResponse<ApplyBindResult?>?>,
                response: Response<CommonResponse<ApplyBindResult?>?>
        ) {
            super.onResponse(call, response)
            Logger.print("response is ${response.isSuccessful}, response.body = ${response.body()}")
            if (response.isSuccessful) {
                if (response.body()?.code == 0 && response.body()?.data != null) {
                    consumer.accept(response.body()?.data)
                }
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("ans", statusCode, sdlaConfig)
        }
    }

    /**
     * Callback for authorizeBind. It keeps the clean-app flag so that it can report the matching
     * response tag.
     */
    private class AuthorizeBindCallback(
            private val consumer: Consumer<BaseResponse?>?,
            private val enableCleanAppData: Boolean, private val repository: DeviceRepository,
            private val sdlaConfig: SDLAConfig?
    ) :
            BaseCallback<CommonResponse<Any?>?>() {
        override fun onResponse(
                call: Call<CommonResponse<Any?>?>,
                response: Response<CommonResponse<Any?>?>
        ) {
            super.onResponse(call, response)
            val statusCode = response.body()?.code ?: response.code()
            if (response.isSuccessful) {
                consumer?.accept(
                    BaseResponse(
                            statusCode,
                            response.body()?.message,
                            response.body()?.data
                    )
                )
            }
            // Must stay paired with the request tags in authorizeBind: "bz" goes with "bzs", and
            // "br" goes with "brs".
            val type = if (enableCleanAppData) "bzs" else "brs"
            repository.recordStatistic(type, statusCode, sdlaConfig)
            Log.d(TAG, "authorizeBind = ${response.body()?.data}")
        }
    }

    /**
     * Callback for getBindDeviceList. It passes the list to the consumer and marks
     * bindStatusLiveData true when devices come back.
     */
    private class BindDeviceListCallback(
            private val consumer: Consumer<MutableList<ApplyBindResult>>?,
            private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) :
            BaseCallback<CommonListResponse<ApplyBindResult>?>() {
        override fun onResponse(
                call: Call<CommonListResponse<ApplyBindResult>?>,
                response: Response<CommonListResponse<ApplyBindResult>?>
        ) {
            super.onResponse(call, response)
            Logger.log(TAG, "bindDeviceList = " + response.body()?.data)
            if (response.isSuccessful) {
                // A successful response with no list, including one with no body at all, gives the
                // consumer an empty list rather than null.
                if (response.body()?.data == null) {
                    consumer?.accept(arrayListOf())
                } else {
                    // The status is posted before the consumer runs. Observers see true even when
                    // the list is empty but not null.
                    repository.bindStatusLiveData.postValue(true)
                    consumer?.accept(response.body()!!.data!!)
                }
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("bds", statusCode, sdlaConfig)
        }
    }

    /**
     * Callback for queryUnbindCleanApps. The consumer is called only on a successful HTTP status,
     * while the LiveData is updated on every outcome, null meaning no list.
     */
    private class UnbindCleanAppsCallback(
            private val consumer: Consumer<MutableList<UnbindCleanApp>?>?,
            private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) : Callback<CommonListResponse<UnbindCleanApp>?> {
        override fun onResponse(
                call: Call<CommonListResponse<UnbindCleanApp>?>,
                response: Response<CommonListResponse<UnbindCleanApp>?>
        ) {
            Logger.log(TAG, "getUnbindCleanApps = " + response.body()?.data)
            if (response.isSuccessful) {
                if (response.body()?.data == null) {
                    consumer?.accept(null)
                    repository.unbindCleanAppsLiveData.postValue(null)
                } else {
                    consumer?.accept(response.body()?.data)
                    repository.unbindCleanAppsLiveData.postValue(response.body()
                            ?.data)
                }
            } else {
                repository.unbindCleanAppsLiveData.postValue(null)
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("cps", statusCode, sdlaConfig)
        }

        /**
         * A transport failure clears the LiveData but leaves the consumer uncalled and reports no
         * statistic.
         */
        override fun onFailure(call: Call<CommonListResponse<UnbindCleanApp>?>, t: Throwable) {
            Logger.log(TAG, "getUnbindCleanApps = onFailure " + t.message)
            repository.unbindCleanAppsLiveData.postValue(null)
        }
    }

    /**
     * Callback for uploadFiles. Like UploadImageCallback, every path calls the consumer once, and
     * the body is passed whole.
     */
    private class LogUploadCallback(private val consumer: Consumer<CommonResponse<Any?>?>?) :
            Callback<CommonResponse<Any?>?> {
        override fun onResponse(
                call: Call<CommonResponse<Any?>?>,
                response: Response<CommonResponse<Any?>?>
        ) {
            if (response.isSuccessful) {
                consumer?.accept(response.body())
                Logger
                        .log(
                                TAG, "logUpload = " + response.body()?.data
                        )
            } else {
                consumer?.accept(null)
                Logger
                        .log(
                                TAG, "logUpload response.isSuccessful false "
                        )
            }
        }

        override fun onFailure(call: Call<CommonResponse<Any?>?>, t: Throwable) {
            consumer?.accept(null)
            Logger.log(
                    TAG, "logUpload = onFailure " + t.message
            )
        }
    }

    /**
     * Callback for modifyUserExperienceSwitch. The consumer gets the body on a successful status,
     * and null on an unsuccessful status or a transport failure. No statistic is reported.
     */
    private class ModifyUserExperienceSwitchCallback(private val consumer: Consumer<CommonResponse<BaseResponse?>?>?) :
            BaseCallback<CommonResponse<BaseResponse?>?>() {
        override fun onResponse(
                call: Call<CommonResponse<BaseResponse?>?>,
                response: Response<CommonResponse<BaseResponse?>?>
        ) {
            super.onResponse(call, response)
            if (response.isSuccessful) {
                consumer?.accept(response.body())
            } else {
                consumer?.accept(null)
            }
            response.body()?.code ?: response.code()
        }

        override fun onFailure(call: Call<CommonResponse<BaseResponse?>?>, t: Throwable) {
            Logger.log(
                    TAG, "modifyUserExperienceSwitch onFailure  =" + t.message
            )
            consumer?.accept(null)
        }
    }

    /**
     * Callback for queryBindNo. It passes the body, or null on an unsuccessful status or a
     * transport failure, and reports "bns" only when a response arrives.
     */
    private class UnbindNoCallback(
            private val consumer: Consumer<CommonResponse<BindNoResult?>?>?,
            private val repository: DeviceRepository,
            private val sdlaConfig: SDLAConfig?
    ) : Callback<CommonResponse<BindNoResult?>?> {
        override fun onResponse(
                call: Call<CommonResponse<BindNoResult?>?>,
                response: Response<CommonResponse<BindNoResult?>?>
        ) {
            if (response.isSuccessful) {
                consumer?.accept(response.body())
            } else {
                consumer?.accept(null)
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("bns", statusCode, sdlaConfig)
        }

        override fun onFailure(call: Call<CommonResponse<BindNoResult?>?>, t: Throwable) {
            consumer?.accept(null)
        }
    }

    /**
     * Callback for queryVipData, with the same flow as UnbindNoCallback but reporting "qvs".
     */
    private class VipDataCallback(
            private val consumer: Consumer<CommonResponse<VipDataResult?>?>?,
            private val repository: DeviceRepository, private val sdlaConfig: SDLAConfig?
    ) : Callback<CommonResponse<VipDataResult?>?> {
        override fun onResponse(
                call: Call<CommonResponse<VipDataResult?>?>,
                response: Response<CommonResponse<VipDataResult?>?>
        ) {
            if (response.isSuccessful) {
                consumer?.accept(response.body())
            } else {
                consumer?.accept(null)
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("qvs", statusCode, sdlaConfig)
        }

        override fun onFailure(call: Call<CommonResponse<VipDataResult?>?>, t: Throwable) {
            consumer?.accept(null)
        }
    }

    /**
     * Callback for queryDeviceLocation. The consumer gets only a code, with an empty message and
     * null data.
     */
    private class DeviceLocationCallback(
        private val consumer: Consumer<BaseResponse?>?,
        private val repository: DeviceRepository,
        private val sdlaConfig: SDLAConfig?
    ) : BaseCallback<CommonResponse<Any?>?>() {
        override fun onResponse(
                call: Call<CommonResponse<Any?>?>,
                response: Response<CommonResponse<Any?>?>
        ) {
            super.onResponse(call, response)
            // The status uses the same fallback as elsewhere. A successful response with no body
            // calls no consumer but still reports the HTTP code.
            val statusCode = if (response.isSuccessful) {
                if (response.body() != null) {
                    val code = (response.body() as CommonResponse<*>).code
                    Logger.log(TAG, "queryDeviceLoca = $code")
                    consumer?.accept(BaseResponse(code, "" , null))
                }
                 response.body()?.code
            } else {
                Logger.log(TAG, "queryDeviceLoca response.isSuccessful false ")
                // An unsuccessful HTTP status reaches the consumer as the fixed code 3004, while
                // the statistic gets the real HTTP code. For example, a 404 gives the consumer
                // 3004 and the statistic 404.
                consumer?.accept(BaseResponse(3004, "" , null))
                null
            } ?: response.code()
            repository.recordStatistic("nqs", statusCode, sdlaConfig)
        }
    }

    /**
     * Callback for queryChildPosition. It passes the body, or null on an unsuccessful status or a
     * transport failure, and reports "pqs" only when a response arrives.
     */
    private class ChildPositionCallback(
        private val consumer: Consumer<CommonResponse<ChildPositionResult?>?>?,
        private val repository: DeviceRepository,
        private val sdlaConfig: SDLAConfig?
    ) : Callback<CommonResponse<ChildPositionResult?>?> {
        override fun onResponse(
            call: Call<CommonResponse<ChildPositionResult?>?>,
            response: Response<CommonResponse<ChildPositionResult?>?>
        ) {
            if (response.isSuccessful) {
                consumer?.accept(response.body())
            } else {
                consumer?.accept(null)
            }
            val statusCode = response.body()?.code ?: response.code()
            repository.recordStatistic("pqs", statusCode, sdlaConfig)
        }

        override fun onFailure(call: Call<CommonResponse<ChildPositionResult?>?>, t: Throwable) {
            consumer?.accept(null)
        }
    }

    /**
     * Callback for queryUserExperienceSwitch. The consumer is called only on a successful HTTP
     * status. Unsuccessful responses and transport failures never reach it, and a failure is only
     * logged.
     */
    private class QueryUserExperienceSwitchCallback(
        private val consumer: Consumer<CommonResponse<UserExperSwitchStatusResponse>?>?
    ) :
        BaseCallback<CommonResponse<UserExperSwitchStatusResponse>?>() {
        override fun onResponse(
            call: Call<CommonResponse<UserExperSwitchStatusResponse>?>,
            response: Response<CommonResponse<UserExperSwitchStatusResponse>?>
        ) {
            super.onResponse(call, response)
            if (response.isSuccessful) {
                consumer?.accept(response.body())
            }
            response.body()?.code ?: response.code()
        }

        override fun onFailure(call: Call<CommonResponse<UserExperSwitchStatusResponse>?>, t: Throwable) {
            Logger.log(
                TAG, "queryUserExperienceSwitch onFailure  =" + t.message
            )
        }
    }
}
