/*
 * Sends contact requests for a child account to the server through ContactApi and hands each
 * result to a caller-supplied consumer. The requests add, delete, update, approve or reject a
 * contact, change a switch status and query the contact list. Each method builds a params object
 * and wraps it in CommonRequest with credentials from AccountUtil, or with bCode for the switch.
 * It attaches logtrack JSON when ParentSDLAEventUtil returns a config, then enqueues the Retrofit
 * call. The consumer gets a value when the HTTP response is successful, and null on an
 * unsuccessful response or in onFailure. The only shared state is the single ContactRepository
 * built by getInstance().
 */
package com.dalrira.parent.lock.parent.contact

import android.util.Log
import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.ContactApplyParams
import com.dalrira.parent.lock.parent.http.bean.ContactParams
import com.dalrira.parent.lock.parent.http.bean.ContactQueryParams
import com.dalrira.parent.lock.parent.http.bean.ContactResult
import com.dalrira.parent.lock.parent.http.bean.ContactUpdateParams
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.network.api.ContactApi
import com.dalrira.parent.lock.parent.util.TimeUtil as AccountUtil
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * TAG is the log tag shared by every Log.d and Logger.d call in this class.
 */
private const val TAG = "ContactRepository"
/**
 * The constants work in pairs: the short tag goes to createDefaultConfig when a request is built,
 * and the tag ending in s goes to reportWithResponse when a response arrives. The switch call has
 * only a success constant and passes the literal "cs" for its request tag.
 */
private const val TAG_ADD_CONTACT = "ca"
private const val TAG_ADD_CONTACT_SUCCESS = "cas"
private const val TAG_DELETE_CONTACT = "cd"
private const val TAG_DELETE_CONTACT_SUCCESS = "cds"
private const val TAG_UPDATE_CONTACT = "cu"
private const val TAG_UPDATE_CONTACT_SUCCESS = "cus"
private const val TAG_QUERY_CONTACT = "cq"
private const val TAG_QUERY_CONTACT_SUCCESS = "cqs"
private const val TAG_MODIFY_CONTACT_SWITCH_SUCCESS = "css"

/**
 * Holds only the ContactApi it was built with. Every method returns Unit and answers solely
 * through its consumer, so callers must wait for the callback rather than a return value.
 */
class ContactRepository(private val service: ContactApi) {

    /**
     * Adds a contact with phone and nickname under childId. On a successful response the callback
     * receives a BaseResponse wrapping the body's code, message and data.
     */
    fun addContact(
        childId: Long,
        phone: String,
        nickname: String,
        responseCallback: Consumer<BaseResponse?>?
    ) {
        val params = ContactParams(childId).apply {
            this.phone = phone
            this.nickname = nickname
        }
        val request =
            CommonRequest(params).apply {
                uid = AccountUtil.getUid()
                token = AccountUtil.getToken()
            }
        // createDefaultConfig may return null; then no logtrack is attached and reportWithResponse
        // below receives a null config.
        val requestConfig = ParentSDLAEventUtil.instance.createDefaultConfig(TAG_ADD_CONTACT)
        requestConfig?.also {
            request.logtrack = it.toJson()
        }
        // enqueue returns at once and the callback runs later, so addContact finishes before the
        // server answers.
        service.addContact(request)
            .enqueue(object : BaseCallback<CommonResponse<Any?>?>() {
                override fun onResponse(
                    call: retrofit2.Call<CommonResponse<Any?>?>,
                    response: retrofit2.Response<CommonResponse<Any?>?>
                ) {
                    super.onResponse(call, response)
                    // The body's own code wins. response.code() is used when the body or its code is null,
                    // so a code is still reported when there is no body.
                    val code = response.body()?.code ?: response.code()
                    // When isSuccessful is false the callback gets null rather than a BaseResponse, so
                    // callers treat null as failure.
                    if (response.isSuccessful) {
                        responseCallback?.accept(
                            BaseResponse(code, response.body()?.message, response.body()?.data)
                        )
                        Log.d(TAG, "addContact = ${response.body()?.data}")
                    } else {
                        responseCallback?.accept(null)
                        Log.d(TAG, "addContact response.isSuccessful false ")
                    }
                    // This runs after either branch, so the response is reported whether isSuccessful was
                    // true or not. The onFailure() path reports nothing.
                    ParentSDLAEventUtil.instance.reportWithResponse(TAG_ADD_CONTACT_SUCCESS, requestConfig, code)
                }

                override fun onFailure(call: retrofit2.Call<CommonResponse<Any?>?>, t: Throwable) {
                    super.onFailure(call, t)
                    responseCallback?.accept(null)
                }
            })
    }

    /**
     * Removes contactId from childId with the same callback and reporting rules as addContact.
     * Here ContactParams is given contactId first and childId second, while addContact passes
     * childId alone.
     */
    fun deleteContact(
        childId: Long,
        contactId: Long,
        responseCallback: Consumer<BaseResponse?>?
    ) {
        /*
          param的参数逻辑有点反
         */
        val params = ContactParams(contactId, childId)
        val request =
            CommonRequest(params).apply {
                uid = AccountUtil.getUid()
                token = AccountUtil.getToken()
            }
        val requestConfig = ParentSDLAEventUtil.instance.createDefaultConfig(TAG_DELETE_CONTACT)
        requestConfig?.also {
            request.logtrack = it.toJson()
        }
        service.deleteContact(request)
            .enqueue(object : BaseCallback<CommonResponse<Any?>?>() {
                override fun onResponse(
                    call: retrofit2.Call<CommonResponse<Any?>?>,
                    response: retrofit2.Response<CommonResponse<Any?>?>
                ) {
                    super.onResponse(call, response)
                    // For example, a body with code 0 under HTTP 200 gives 0, and an HTTP 500 with
                    // no body gives 500.
                    val code = response.body()?.code ?: response.code()
                    if (response.isSuccessful) {
                        responseCallback?.accept(
                            BaseResponse(code, response.body()?.message, response.body()?.data)
                        )
                        Log.d(TAG, "deleteContact = ${response.body()?.data}")
                    } else {
                        responseCallback?.accept(null)
                        Log.d(TAG, "deleteContact response.isSuccessful false ")
                    }
                    ParentSDLAEventUtil.instance.reportWithResponse(TAG_DELETE_CONTACT_SUCCESS, requestConfig, code)
                }

                override fun onFailure(call: retrofit2.Call<CommonResponse<Any?>?>, t: Throwable) {
                    super.onFailure(call, t)
                    responseCallback?.accept(null)
                }
            })
    }

    /**
     * Changes any of phone, nickname, headPortrait and the bind flag for one contact. Callback and
     * reporting rules match addContact.
     */
    fun updateContact(
        childId: Long,
        contactId: Long,
        phone: String?,
        nickname: String?,
        headPortrait: String?,
        bind: Int?,
        responseCallback: Consumer<BaseResponse?>?
    ) {
        /*
          param的参数逻辑有点反
         */
        val params = ContactUpdateParams(contactId, childId)
        // Only non-null arguments are copied onto params, and a null leaves that field as
        // ContactUpdateParams sets it. For example, phone=null, nickname="Mom", headPortrait=null
        // and bind=1 set only nickname and isBind.
        phone?.also {
            params.phone = it
        }
        nickname?.also {
            params.nickname = it
        }
        headPortrait?.also {
            params.headPortrait = it
        }
        bind?.also {
            params.isBind = it
        }
        val request =
            CommonRequest(params).apply {
                uid = AccountUtil.getUid()
                token = AccountUtil.getToken()
            }
        val requestConfig = ParentSDLAEventUtil.instance.createDefaultConfig(TAG_UPDATE_CONTACT)
        requestConfig?.also {
            request.logtrack = it.toJson()
        }
        service.updateContact(request)
            .enqueue(object : BaseCallback<CommonResponse<Any?>?>() {
                override fun onResponse(
                    call: retrofit2.Call<CommonResponse<Any?>?>,
                    response: retrofit2.Response<CommonResponse<Any?>?>
                ) {
                    super.onResponse(call, response)
                    val code = response.body()?.code ?: response.code()
                    if (response.isSuccessful) {
                        responseCallback?.accept(
                            BaseResponse(code, response.body()?.message, response.body()?.data)
                        )
                        Log.d(TAG, "updateContact = ${response.body()?.data}")
                    } else {
                        responseCallback?.accept(null)
                        Log.d(TAG, "updateContact response.isSuccessful false ")
                    }
                    ParentSDLAEventUtil.instance.reportWithResponse(TAG_UPDATE_CONTACT_SUCCESS, requestConfig, code)
                }

                override fun onFailure(call: retrofit2.Call<CommonResponse<Any?>?>, t: Throwable) {
                    super.onFailure(call, t)
                    responseCallback?.accept(null)
                }
            })
    }

    /**
     * Approves or rejects a contact's request to join childId, sending the contact's name and
     * phone with it.
     */
    fun authorizeContact(
        childId: Long,
        allow: Boolean,
        contactId: Long,
        contactName: String,
        contactPhone: String,
        responseCallback: Consumer<BaseResponse?>?
    ) {
        val params = ContactApplyParams(contactId, childId).apply {
            this.contactName = contactName
            this.contactPhone = contactPhone
        }
        val request =
            CommonRequest(params).apply {
                uid = AccountUtil.getUid()
                token = AccountUtil.getToken()
            }
        // allow picks the endpoint, and the same request body goes to either one. This method sets
        // no logtrack and reports no response event.
        val apply = if (allow) service.approveContact(request) else service.rejectContact(request)
        apply.enqueue(object : BaseCallback<CommonResponse<Any?>?>() {
            override fun onResponse(
                call: retrofit2.Call<CommonResponse<Any?>?>,
                response: retrofit2.Response<CommonResponse<Any?>?>
            ) {
                super.onResponse(call, response)
                val code = response.body()?.code ?: response.code()
                // The callback gets a BaseResponse when isSuccessful is true, and null on the other
                // branch or in onFailure().
                if (response.isSuccessful) {
                    responseCallback?.accept(
                        BaseResponse(code, response.body()?.message, response.body()?.data)
                    )
                    Log.d(TAG, "authorizeContact, allow = $allow = ${response.body()?.data}")
                } else {
                    responseCallback?.accept(null)
                    Log.d(TAG, "authorizeContact response.isSuccessful false ")
                }
            }

            override fun onFailure(call: retrofit2.Call<CommonResponse<Any?>?>, t: Throwable) {
                super.onFailure(call, t)
                responseCallback?.accept(null)
            }
        })
    }

    /**
     * Runs its work in AppCoroutineScopes on Dispatchers.IO, so it returns before any request is
     * built. The consumer receives the whole CommonResponse body rather than a BaseResponse built
     * from it.
     */
    fun modifyContactSwitch(bCode: String, status: Int, consumer: Consumer<CommonResponse<BaseResponse?>?>) {
        AppCoroutineScopes.launch(Dispatchers.IO) {
            // In this case the method returns without calling consumer at all, so a caller waiting
            // on it gets no answer.
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.d(TAG, "modifyContactSwitch ignore, cause: not bind device ")
                return@launch
            }

            // The params carry the timeId from AccountUtil together with the requested status.
            val timeId = AccountUtil.getTimeId()
            val params = SwitchStatusParams(timeId, status)
            // This request carries bcode and sets no uid or token, unlike the other calls here.
            val request =
                CommonRequest(params).apply {
                    bcode = bCode
                }
            val requestConfig = ParentSDLAEventUtil.instance.createDefaultConfig("cs")
            requestConfig?.also {
                request.logtrack = it.toJson()
            }
            val apply = service.modifyContactSwitch(request)
            // The outgoing request is reported before enqueue, and only when a config exists.
            // apply.request() reads the built request without sending it.
            requestConfig?.also {
                ParentSDLAEventUtil.instance.reportWithRequest(it, apply.request())
            }
            apply.enqueue(object : BaseCallback<CommonResponse<BaseResponse?>?>() {
                override fun onResponse(
                    call: retrofit2.Call<CommonResponse<BaseResponse?>?>,
                    response: retrofit2.Response<CommonResponse<BaseResponse?>?>
                ) {
                    super.onResponse(call, response)
                    Logger.d(TAG, "modifyContactSwitch response is ${response.body()}")
                    val success = response.isSuccessful
                    if (success) {
                        // Record the new switch state for this device
                        GlobalScope.launch(Dispatchers.IO) {
                            // This coroutine runs on its own, so consumer.accept below may run
                            // before saveBid finishes. saveBid receives bCode and the bid field of
                            // the request built above.
                            val bid = bCode
                            SyncStateHelper.getInstance().saveBid(bid, request.bid)
                        }
                        consumer.accept(response.body())
                    } else {
                        consumer.accept(null)
                    }

                    // The code is derived after the consumer has run, using the same
                    // body-code-or-HTTP-code rule as the other methods.
                    val code = response.body()?.code ?: response.code()
                    ParentSDLAEventUtil.instance.reportWithResponse(TAG_MODIFY_CONTACT_SWITCH_SUCCESS, requestConfig, code)
                }

                // A transport failure gives the consumer null and reports no response event.
                override fun onFailure(call: retrofit2.Call<CommonResponse<BaseResponse?>?>, t: Throwable) {
                    Logger.d(TAG, "modifyContactSwitch onFailure  =${t.message}")
                    consumer.accept(null)
                }
            })
        }
    }

    /**
     * Fetches the contact list with the timeId from AccountUtil and the given omit byte. The
     * consumer gets the CommonResponse body, whose data is a ContactResult.
     */
    fun queryContacts(omit: Byte, consumer: Consumer<CommonResponse<ContactResult?>?>) {
        val timeId = AccountUtil.getTimeId()
        val params = ContactQueryParams(timeId).apply {
            this.omit = omit
        }
        val request =
            CommonRequest(params).apply {
                uid = AccountUtil.getUid()
                token = AccountUtil.getToken()
            }
        val requestConfig = ParentSDLAEventUtil.instance.createDefaultConfig(TAG_QUERY_CONTACT)
        requestConfig?.also {
            request.logtrack = it.toJson()
        }
        service.queryContacts(request)
            .enqueue(object : BaseCallback<CommonResponse<ContactResult?>?>() {
                override fun onResponse(
                    call: retrofit2.Call<CommonResponse<ContactResult?>?>,
                    response: retrofit2.Response<CommonResponse<ContactResult?>?>
                ) {
                    super.onResponse(call, response)
                    // This log runs before the success check, so it is written on unsuccessful
                    // responses too, printing null when there is no body.
                    Logger.d(TAG, "queryContacts = ${response.body()?.data}")
                    // The consumer gets the body when isSuccessful is true and null otherwise; the code
                    // is reported below either way.
                    if (response.isSuccessful) {
                        consumer.accept(response.body())
                    } else {
                        consumer.accept(null)
                    }
                    val code = response.body()?.code ?: response.code()
                    ParentSDLAEventUtil.instance.reportWithResponse(TAG_QUERY_CONTACT_SUCCESS, requestConfig, code)
                }

                // A transport failure gives the consumer null and reports no response event.
                override fun onFailure(call: retrofit2.Call<CommonResponse<ContactResult?>?>, t: Throwable) {
                    super.onFailure(call, t)
                    consumer.accept(null)
                }
            })

    }

    companion object {
        @Volatile
        private var instance: ContactRepository? = null

        /**
         * The first read of instance skips locking once the repository exists. The second read,
         * inside synchronized, keeps two racing threads from each building one, so
         * ContactApi.create() runs once per process.
         */
        fun getInstance(): ContactRepository =
            instance ?: synchronized(this) {
                instance ?: ContactRepository(
                    ContactApi.create()
                ).also { instance = it }
            }
    }

}
