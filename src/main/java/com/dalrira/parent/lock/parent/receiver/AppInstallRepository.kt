/*
 * Wraps the Retrofit calls a parent uses to act on a child's apps: fetching one app's detail,
 * authorizing or rejecting its install, changing its category, and syncing the child's
 * installed-app list into the local database. The four action methods share one pattern. Each
 * wraps a params object in a CommonRequest and may attach a logtrack. It enqueues the call
 * asynchronously and passes the body to a Consumer on success. It then reports the outcome through
 * sendStatistics. fetchChildAppList feeds its result into handleAppInformationData, which rewrites
 * the local app table on an IO coroutine and then asks RemoteInstallManager to refresh. One shared
 * instance is handed out by getInstance.
 */
package com.dalrira.parent.lock.parent.receiver

import android.text.TextUtils
import androidx.core.util.Consumer
import com.github.promeg.pinyinhelper.Pinyin
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.AllAppDto
import com.dalrira.parent.lock.parent.http.bean.AppDetailFetchParams
import com.dalrira.parent.lock.parent.http.bean.AppDetailResponse
import com.dalrira.parent.lock.parent.http.bean.AppInstallAuthorizeParams
import com.dalrira.parent.lock.parent.http.bean.AppInstallRejectParams
import com.dalrira.parent.lock.parent.http.bean.AppListParams
import com.dalrira.parent.lock.parent.http.bean.AppUpdateCategoryParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.network.api.AppApi as ApiService
import retrofit2.Call
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*http接口调用，远程授权安装应用
* */
class AppInstallRepository(val service: ApiService) {
    /**
     * Uses config id "ad" and stores the config's JSON as the request's logtrack. The request is
     * reported before it is enqueued. The consumer is called only on an HTTP-successful response.
     * On a network failure it is not called at all, so callers must not wait on it.
     */
    fun fetchAppDetail(child: Long, pkgName: String, consumer: Consumer<CommonResponse<AppDetailResponse>>){
        val params = AppDetailFetchParams(child, pkgName)
        val request = CommonRequest<AppDetailFetchParams>(params)
        val config = createConfig("ad")
        config?.let {
            request.logtrack = it.toJson()
        }
        val call = service.getAppDetail(request)
        config?.let {
            ParentSDLAEventUtil.reportWithRequest(config, call.request())
        }
        call.enqueue(object : BaseCallback<CommonResponse<AppDetailResponse>>()  {
            override fun onFailure(call: Call<CommonResponse<AppDetailResponse>>, t: Throwable) {
                Logger.log(TAG, "appDetailFetch onFailure  =" + t.message)
            }

            override fun onResponse(call: Call<CommonResponse<AppDetailResponse>>, response: Response<CommonResponse<AppDetailResponse>>) {
                super.onResponse(call, response)
                Logger.log(TAG, "appDetailFetch response is " + response.body())
                if(response.isSuccessful){
                    consumer.accept(response.body())
                }
                // The reported code prefers the code in the body and falls back to the HTTP
                // status. For example, a 500 with no parsable body reports 500.
                sendStatistics("ads", config, response.body()?.code?:response.code())
            }
        })
    }


    /**
     * Unlike fetchAppDetail, the request carries the caller's logtrack string unchanged rather
     * than the config's JSON. The config built from that string is used only for statistics. As in
     * fetchAppDetail, the consumer is not called on a network failure.
     */
    fun authorizeInstall(child: Long, parent: Long,
                         pkgName: String, status: Int,bid: Long?,logtrack: String="",
                         consumer: Consumer<CommonResponse<BaseResponse>>){
        val params = AppInstallAuthorizeParams(parent, child, pkgName, status, bid)
        val request = CommonRequest<AppInstallAuthorizeParams>(params)
        // If buildConfig returns null, request.logtrack stays unset even when a logtrack was
        // passed in.
        val config = ParentSDLAEventUtil.buildConfig("ia","0","1",logtrack)
        config?.let {
            request.logtrack = logtrack
        }
        val call = service.authorizeInstall(request)
        call.enqueue(object :  BaseCallback<CommonResponse<BaseResponse>>()  {
            override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
                Logger.log(TAG, "appInstallAuthority onFailure  =" + t.message)
            }

            override fun onResponse(call: Call<CommonResponse<BaseResponse>>, response: Response<CommonResponse<BaseResponse>>) {
                super.onResponse(call, response)
                Logger.log(TAG, "appInstallAuthority response is " + response.body())
                if(response.isSuccessful){
                    consumer.accept(response.body())
                }
                sendStatistics("ias", config, response.body()?.code?:response.code())
            }
        })
        // Here the request is reported after enqueue rather than before. Only call.request() is
        // read, so the ordering does not affect what is sent.
        config?.let {
            ParentSDLAEventUtil.reportWithRequest(config, call.request())
        }
        // The click event is recorded as soon as the call is queued, whatever the server later
        // answers.
        EventReporter.report(ParentApplication.context,"ev_click_allow_install_app")
    }

    /**
     * Mirrors authorizeInstall with ids "ir"/"irs" and reject params. These carry no status.
     */
    fun rejectInstall(child: Long, parent: Long,
                      pkgName: String,bid: Long?,logtrack: String="",
                      consumer: Consumer<CommonResponse<BaseResponse>>){
        val params = AppInstallRejectParams(parent, child, pkgName, bid)
        val request = CommonRequest<AppInstallRejectParams>(params)
        val config = ParentSDLAEventUtil.buildConfig("ir","0","1",logtrack)
        config?.let {
            request.logtrack = logtrack
        }
        val call = service.rejectInstall(request)
        call.enqueue(object :  BaseCallback<CommonResponse<BaseResponse>>()  {
            override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
                Logger.log(TAG, "appInstallReject onFailure  =" + t.message)
            }

            override fun onResponse(call: Call<CommonResponse<BaseResponse>>, response: Response<CommonResponse<BaseResponse>>) {
                super.onResponse(call, response)
                Logger.log(TAG, "appInstallReject response is " + response.body())
                if(response.isSuccessful){
                    consumer.accept(response.body())
                }
                sendStatistics("irs", config, response.body()?.code?:response.code())
            }
        })
        config?.let {
            ParentSDLAEventUtil.reportWithRequest(config, call.request())
        }
        EventReporter.report(ParentApplication.context,"ev_click_reject_install_app")
    }

    /**
     * Unlike the other action methods, this one always answers the consumer. It passes null both
     * on a network failure and on a non-2xx response, so a UI can leave a pending state either
     * way.
     */
    fun updateAppCategory(bCode: String?, child: Long, pkgName: String, type: Int, consumer: Consumer<CommonResponse<BaseResponse>>){
        val params = AppUpdateCategoryParams(child, pkgName, type)
        val request = CommonRequest<AppUpdateCategoryParams>(params)
        // bcode is set only when supplied. Otherwise the request keeps whatever CommonRequest
        // defaults to.
        bCode?.let {
            request.bcode = bCode
        }
        val config = createConfig("au")
        config?.let {
            request.logtrack = it.toJson()
        }
        val call = service.updateAppCategory(request)
        config?.let {
            ParentSDLAEventUtil.reportWithRequest(config, call.request())
        }
        call.enqueue(object :  BaseCallback<CommonResponse<BaseResponse>>()  {
            override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
                Logger.log(TAG, "appUpdateCategory onFailure  =" + t.message)
                consumer.accept(null)
            }

            override fun onResponse(call: Call<CommonResponse<BaseResponse>>, response: Response<CommonResponse<BaseResponse>>) {
                super.onResponse(call, response)
                Logger.log(TAG, "appUpdateCategory response is " + response.body())
                if(response.isSuccessful){
                    consumer.accept(response.body())
                    // Only when the edited child is the current user, per TimeUtil, is the new bid
                    // written to the local sync state. This happens on an IO coroutine so the
                    // callback thread is not blocked. It passes request.bid as the request object
                    // holds it.
                    if(child == TimeUtil.getCurrentUserId()){
                        GlobalScope.launch(Dispatchers.IO) {
                            SyncStateHelper.getInstance().saveBid(bCode,request.bid,pkgName)
                        }
                    }
                }else{
                    consumer.accept(null)
                }

                sendStatistics("aus", config, response.body()?.code?:response.code())
            }
        })
        // Like the install actions, the change event is logged before any response arrives.
        EventReporter.report(ParentApplication.context,"ev_click_change_app_type")
    }

    /**
     * May return null. Callers then skip both the logtrack and the request report, but still pass
     * null on to sendStatistics.
     */
    private fun createConfig(id: String):SDLAConfig? {
        return ParentSDLAEventUtil.createDefaultConfig(id)
    }

    /**
     * target names the response event, such as "ads", "ias", "irs" or "aus". It pairs with the
     * config whose request was reported earlier.
     */
    private fun sendStatistics(target: String,config: SDLAConfig?,errCode:Int){
        ParentSDLAEventUtil.reportWithResponse(target, config, errCode)
    }

    /**
     * 获取已安装的APP信息
     */
    fun fetchChildAppList(child: Long) {
        // Results are not returned to the caller; the only effect is the database sync. This
        // method adds no failure handling of its own beyond what BaseCallback does.
        val request = CommonRequest<AppListParams>(AppListParams(child))
        val call = service.getChildAppList(request)
        call.enqueue(object : BaseCallback<CommonListResponse<AllAppDto>>() {
            override fun onResponse(call: Call<CommonListResponse<AllAppDto>>, response: Response<CommonListResponse<AllAppDto>>) {
                super.onResponse(call, response)
                Logger.log(TAG, "getChildAppList response is " + response.body())
                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        handleAppInformationData(it, true)
                    }
                }
            }
        })
    }

    /**
     * 处理存储的App信息
     */
    fun handleAppInformationData(allAppList: List<AllAppDto>, forceRefresh: Boolean) {
        // Work runs on the shared application scope with the IO dispatcher, because it does
        // blocking Room-style DAO calls.
        AppCoroutineScopes.scope.launch(Dispatchers.IO){
            // An empty server list returns early, so an empty reply never wipes the local table.
            if (allAppList.isEmpty()) return@launch
            //处理数据库部分代码
            val validAppList = ArrayList<AppInformationEntity>()
            val validPackageList = ArrayList<String>()
            for (appItem in allAppList) {
                // Entries without a package are dropped, because package name is the key used to
                // match local rows.
                if (TextUtils.isEmpty(appItem.appPkg)) continue
                // 应用名首字的拼音首字母（大写）
                val appName = appItem.appName
                // Takes the first character of the name, converts it to pinyin and keeps the first
                // letter, upper-cased. For example, "微信" gives "WEI" and then "W", and "chrome"
                // gives "C". An empty or null name yields "".
                val firstLetter = if (appName.isNullOrEmpty()) "" else Pinyin.toPinyin(appName.toCharArray()[0]).toCharArray()[0].toString().toUpperCase()
                // A missing whitelistRemovable becomes -1, while the other nullable numeric fields
                // stay null.
                val appInfo = AppInformationEntity(
                        appItem.id, appItem.appPkg!!, appItem.appName,
                        appItem.appType?.toInt(), appItem.statisType?.toInt(), appItem.appIcon,
                        appItem.whitelistRemovable?.toInt() ?: -1, 0, firstLetter,
                        appItem.monitorSwitch?.toInt(), appItem.schoolTime?.toInt(), appItem.holidayTime?.toInt(), appItem.appOriType?.toInt()
                )
                validAppList.add(appInfo)
                validPackageList.add(appInfo.pkgName)
            }
            // Any local row whose package is absent from the server list is collected for
            // deletion. The check uses List.contains, so the cost grows with local count times
            // server count.
            val inValidList = ArrayList<AppInformationEntity>()
            val localAllAppList: List<AppInformationEntity> = ParentApplication.getInstance().database.appInfoDao().getAll()
            for (appInfo in localAllAppList) {
                if (TextUtils.isEmpty(appInfo.pkgName)) continue
                if (!validPackageList.contains(appInfo.pkgName))
                    inValidList.add(appInfo)
            }
            //本地存在的app，但server端没有返回，证明该app已被删除
            if (inValidList.size > 0) {
                // Deletion runs before the insert, so stale rows are gone by the time the fresh
                // list is written.
                ParentApplication.getInstance().database.appInfoDao().deleteList(inValidList)
            }
            //新插入和更新的app
            ParentApplication.getInstance().database.appInfoDao().insertList(validAppList)
            // Called only after the table is updated, so the manager reads the synced state.
            RemoteInstallManager.getInstance().updateChildInstalledApp()

            Logger.log(TAG, "handleAppInformationData validPackageList:$validPackageList \nlocalAllAppList:$localAllAppList \ninValidList:$inValidList")
        }
    }

    companion object{
        private const val TAG = "AppInstallRepository"
        @Volatile
        private var INSTANCE:AppInstallRepository?=null

        /**
         * Despite its name, this behaves exactly like getInstance and creates the instance if none
         * exists.
         */
        fun peekInstance(): AppInstallRepository = getInstance()

        fun getInstance():AppInstallRepository{
            return INSTANCE?: synchronized(this){
                return INSTANCE?: AppInstallRepository(ApiService.getInstance()).also { INSTANCE= it }
            }
        }
    }
}
