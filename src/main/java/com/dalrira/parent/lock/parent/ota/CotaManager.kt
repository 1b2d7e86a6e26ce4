/*
 * Tracks whether the current child device has an over-the-air update and decides when to show an
 * update dialog for it. checkUpdate either returns an update already held in the in-memory pending
 * map or asks OtaApi on a background coroutine, then records or clears that entry, and
 * postHaveUpdate turns it into moduleLiveData. Shared preferences hold three things per child: the
 * last sent version and its send time as "version&millis", the installed version under
 * "update"+childId, and the last reminder time. showUpdateDialog checks the activity, the current
 * child and the sent record, then shows the dialog through dialogLiveData. interruptShowDialog can
 * hold a dialog back and replay it later.
 */
package com.dalrira.parent.lock.parent.ota

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.ota.bean.ModuleConfig
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalrira.parent.lock.parent.util.Logger as LogUtil
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.cota.OtaApi
import com.dalrira.parent.lock.parent.cota.OtaCallback
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.cota.OtaInfo
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.ota.UpdateDialog
import com.dalrira.parent.lock.parent.profiles.ui.dialog.DeleteArrayAdapter
import com.dalrira.parent.lock.parent.cota.OtaSender
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A single shared instance holds the pending map and the dialog flags in memory. Only the
 * preferences outlive the process.
 */
class CotaManager {
    private val tag = "CotaManager"

    companion object {
        private var instance: CotaManager? = null
        /**
         * Synchronized, so callers that race on first use still get one instance.
         */
        @Synchronized
        fun getInstance(): CotaManager {
            if (instance == null) {
                instance = CotaManager()
            }
            return instance!!
        }

        val sharedInstance: CotaManager get() = getInstance()

        /**
         * Opened once, when the companion is first used, and shared by every instance method.
         * MODE_MULTI_PROCESS is passed so other processes can read the same file.
         */
        private val preferences = AppContext.getContext().getSharedPreferences("parent_ota", Context.MODE_MULTI_PROCESS)
    }


    /**
     * Set to true by notifyHaveUpdate, which runs after each recordSentVersion.
     */
    val haveUpdateLiveData = MutableLiveData<Boolean>()
    /**
     * Used only as a trigger: each posted value makes the observer that showUpdateDialog
     * registered build and show the dialog.
     */
    private val dialogLiveData = MutableLiveData<Boolean>()
    /**
     * True only when the current child has a pending update and OtaConfigManager says its module
     * should be shown. Otherwise it is false.
     */
    val moduleLiveData = MutableLiveData<Boolean>()

    /**
     * Keyed by childId. It is concurrent because background coroutines write it while other
     * threads may read it.
     */
    private val pendingOtas =  ConcurrentHashMap<Long, OtaInfo>()
    /**
     * While true, reallyShowDialog does nothing and showUpdateDialog puts its request on hold.
     */
    private var interrupted = false
    /**
     * Set when a check fails and cleared when a check returns data. While it is true,
     * showUpdateDialog shows nothing.
     */
    private var dialogSuppressed = false
    /**
     * 有应该显示的弹窗，但是被当前窗口拦截了
     */
    private var hasPendingShow = false

    /**
     * The most recently created dialog. reallyShowDialog checks it so a second dialog is not
     * stacked on a visible one.
     */
    private var dialog:UpdateDialog? = null

    /**
     * 检查当前绑定设备的更新，有更新且到了提醒周期时显示APP更新弹窗
     */
    fun checkUpdateAndShow(activity: Activity?,entity:DeviceEntity?){
        // A null LiveData, a null value or false all skip the check.
        val binder = DeviceRepository.getInstance().bindStatusLiveData?.value
        if(binder!=null && binder){
            val deviceEntity = DeviceRepository.getInstance().deviceEntityLiveData.value
            checkUpdate(deviceEntity,object :OtaCallback<OtaInfo>{
                override fun onSuccess(data: OtaInfo?) {
                    if(data!=null){
                        dialogSuppressed = false
                        GlobalScope.launch(Dispatchers.Default){
                        try {
                            // Waits one second on a background thread before the
                            // reminder check.
                            Thread.sleep(1000)
                        } catch (e: Exception) {
                            // ignore
                        }
                        // When checkShowAppNotify returns true it also stores now as the last
                        // reminder time, so the next reminder cycle counts from here.
                        if(deviceEntity!=null && checkShowAppNotify(deviceEntity)){
                            showAppOtaUpdate(activity,data,deviceEntity)
                        }
                        }
                    }
                }

                override fun onFail(errorMsg: String) {
                    dialogSuppressed = true
                }
            })
        }
    }


    /**
     * The list holds two items, so the consumer receives 0 for the first and 1 for the second.
     * cancelable controls both back-press and outside-touch dismissal.
     */
    fun showNetSelectDialog(activity: Activity, cancelable:Boolean = true, consumer: Consumer<Int>? = null){
        val list = mutableListOf<String>()
        list.add(ParentApplication.sInstance.getString(R.string.appstore_net_dialog_item_data));
        list.add(ParentApplication.sInstance.getString(R.string.appstore_net_dialog_item_wifi));
        val itemListener =  DialogInterface.OnClickListener(){
                dialog, which -> consumer?.accept(which)
        };
        val builder: QKAlertDialog.Builder = QKAlertDialog.Builder(activity)
            .setTitle(ParentApplication.sInstance.getString(R.string.ota_net_select_title))
            .setAdapter(DeleteArrayAdapter(activity.getApplicationContext(), list), itemListener);
        val dialog: QKAlertDialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 显示APP檢查更新的彈窗，该版本最近已发送过则不显示
     */
    fun showUpdateDialog(activity: Activity?, otaInfo: OtaInfo, deviceEntity: DeviceEntity,force:Boolean,
                         config:ModuleConfig? = null,callback:(()->Unit)? = null){
        // Returns quietly if the activity is gone, the device is not the current child, or this
        // version was sent within two days.
        LogUtil.log(tag,"showUpdateDialog "+deviceEntity.childId+"  interrupte = "+interrupted)
        if(activity==null || activity.isFinishing){
            return
        }
        if(TimeUtil.getCurrentChildId()!=deviceEntity.childId){
            return
        }
        // Besides checking, this call may delete an expired or different-version record.
        if(hasSentRecently(deviceEntity.childId,otaInfo.dstVersion)){
            return
        }
        if(!dialogSuppressed ){
            // Removing earlier observers leaves one observer that holds the latest arguments. The
            // cast needs the activity to be a LifecycleOwner, and the observer fires only while
            // the activity is started. LiveData gives its latest value to a new active observer,
            // so after any earlier post this can fire at once; reallyShowDialog checks interrupted
            // again for that case.
            dialogLiveData.removeObservers(activity as LifecycleOwner)
            dialogLiveData.observe(activity as LifecycleOwner){
                reallyShowDialog(activity,otaInfo,deviceEntity,force,config,callback)
            }
            // The request is remembered so that interruptShowDialog(false) can post it later.
            if(interrupted){
                hasPendingShow = true
                return
            }
            dialogLiveData.postValue(true)
        }
    }
    fun interruptShowDialog(interrupte:Boolean){
        LogUtil.log(tag,"interruptShowDialog "+interrupte)
        interrupted = interrupte
        // Replays one held request. The flag is cleared first, so a second call does not post
        // again.
        if(!interrupted && hasPendingShow){
            hasPendingShow = false
            GlobalScope.launch(Dispatchers.Main){
                // Handler() binds to the looper of the current thread, which is main inside this
                // coroutine. The post fires 500 ms later.
                Handler().postDelayed({dialogLiveData.postValue(true)},500)
            }
        }
    }
    private fun reallyShowDialog(activity: Activity, otaInfo: OtaInfo, deviceEntity: DeviceEntity,
                                 force:Boolean,config:ModuleConfig?,callback:(()->Unit)?){
        LogUtil.log(tag,"reallyShowDialog interrupte = "+interrupted)
        if(dialog?.isShowing==true){
            return
        }
        if(interrupted){
            return
        }
        // The dialog is created on every call; when a ModuleConfig is given, it is applied before
        // the dialog is shown.
        dialog = UpdateDialog(activity,otaInfo,deviceEntity,force,callback).apply {
            if(config!=null){
                this.setModuleConfig(config)
            }
        }
        dialog?.show()
    }

    fun onDeviceChange(entity: DeviceEntity?){
        LogUtil.log(tag,"deviceChange")
        if(entity!=null){
            // Clears the module flag. postHaveUpdate ignores any child that is not current.
            postHaveUpdate(entity.childId,false)
        }
    }

    /**
     * Returns true for an empty map. Each call may also delete sent records through
     * hasSentRecently.
     */
    fun allVersionsSent(): Boolean {
        for (entry in pendingOtas.entries) {
            if(!hasSentRecently(entry.key,entry.value.dstVersion)){
                return false
            }
        }
        return true
    }

    fun notifyHaveUpdate(){
        haveUpdateLiveData.postValue(true)
    }

    /**
     * OTA基础模块更新完成-> 记录新的版本
     * 需要-》清除所有的发送记录， 清除对应的监听。
     */
    fun onDeviceUpdate(childId:Long){
        LogUtil.log(tag,"onDeviceUpdate childId = "+childId)
            val storedVersion = getStoredVersion(childId)
            if(storedVersion!=null){
                LogUtil.log(tag,"onDeviceUpdate childId="+childId+" "+storedVersion)
                saveUpdateVersion(childId,storedVersion)
            }
            preferences.edit().remove(childId.toString()).apply()
            preferences.edit().remove(childId.toString()+"ota_app_notify_time_").apply()
            OtaConfigManager.getInstance().onDeviceUpdate(childId)
            removePendingOta(childId)
    }
    /**
     * Removes only the sent record and the pending entry. The reminder time and the installed
     * version are kept.
     */
    fun clearDeviceRecord(childId:Long){
            preferences.edit().remove(childId.toString()).apply()
        removePendingOta(childId)
    }

    /**
     * Does nothing for a child that is not current. The device lookup runs off the main thread;
     * have is posted only when the module should show, and false is posted in every other case.
     */
    fun postHaveUpdate(childId:Long,have:Boolean){
        if(childId==TimeUtil.getCurrentChildId()){
            GlobalScope.launch(Dispatchers.Default){
                val entity = DeviceHelper.getDeviceByChildId(childId)
                var showModule = false
                if(entity!=null){
                    showModule = OtaConfigManager.getInstance().shouldShowModule(OtaUserSettings.currentModule(),entity)
                }
                GlobalScope.launch(Dispatchers.Main){
                    if(showModule){
                        moduleLiveData.postValue(have)
                    }else{
                        moduleLiveData.postValue(false)
                    }
                }
            }
        }
    }

    fun removePendingOta(childId:Long){
        if(pendingOtas.containsKey(childId)){
            pendingOtas.remove(childId)
        }
        // Posts false even when there was no entry to remove.
        postHaveUpdate(childId,false)
    }

    private fun recordPendingOta(entity: DeviceEntity, otaInfo: OtaInfo){
        pendingOtas.set(entity.childId,otaInfo)
        postHaveUpdate(entity.childId,true)
    }

    fun saveUpdateVersion(childId:Long,version:String){
        // This key is compared with dstVersion in checkUpdate.
        preferences.edit().putString("update"+childId,version).apply()
    }

    /**
     * Returns the part before "&" only when the record has one. For example, "abc&123" gives
     * "abc", while "abc" or a missing record gives null.
     */
    fun getStoredVersion(childId:Long):String?{
        val storedUpdate = preferences.getString(childId.toString(), "")
        if(TextUtils.isEmpty(storedUpdate)){
            return null
        }
        val storedVersions = storedUpdate!!.split("&")
        if(storedVersions.size>1){
            return storedVersions[0]
        }
        return null
    }
    /**
     * 记录一次发送 增加时间戳
     */
    fun recordSentVersion(childId:Long,version:String){
        if(TextUtils.isEmpty(version)){
            return
        }
        val version = "$version&${System.currentTimeMillis()}"
        preferences.edit().putString(childId.toString(), version).apply()
        notifyHaveUpdate()
    }


    /**
     * The last-shown time is read and written under a key built from the current child's id. With
     * no stored time the value is 0, so the first call returns true. A forced upgrade uses a
     * window of 0 ms, so it shows on any later call. A remindCycle of 24 becomes 24×3,600,000 =
     * 86,400,000 ms.
     */
    private fun checkShowAppNotify(entity: DeviceEntity?):Boolean{
        if(entity==null){
            return false
        }
        val lastTime = preferences.getLong(TimeUtil.getCurrentChildId().toString()+"ota_app_notify_time_", 0L)
        val config = OtaConfigManager.getInstance().getAppConfig(entity)
        if(config==null){
            return false
        }
        val duration = if(config.forcedUpgrade==1){
            0L
        }else{
            config.remindCycle.toLong()*60*60*1000
        }
        LogUtil.log(tag,"checkShowAppNotify ${entity.childId} lastShow-${lastTime}, diff=${duration}")
        if(System.currentTimeMillis()-lastTime> duration){
            preferences.edit().putLong(TimeUtil.getCurrentChildId().toString()+"ota_app_notify_time_",System.currentTimeMillis()).apply()
            return true
        }else{
            return false
        }
    }

    /**
     * 判断2天内有没有发送过该版本
     */
    fun hasSentRecently(childId: Long, version:String):Boolean{
        if(TextUtils.isEmpty(version)){
            return false
        }
        val storedUpdate = preferences.getString(childId.toString(), "")
        LogUtil.log(tag,"checkHasSend "+childId+", "+version+", local = "+storedUpdate)
        if(TextUtils.isEmpty(storedUpdate)){
            return false
        }
        val storedVersions = storedUpdate!!.split("&")
        if(storedVersions.size>1){
            val current = System.currentTimeMillis()
            // The limit is 2×86,400,000 = 172,800,000 ms. An older record is deleted and treated
            // as not sent.
            if(current-storedVersions[1].toLong() > 24*60*60*1000*2){// 2 天内
                preferences.edit().remove(childId.toString()).apply()
                return false
                //清除记录, 返回false
            }
        }
        // This is an exact match on the stored version part. A record for
        // any other version is removed, so only one version is tracked per child.
        if(storedVersions[0] == version){
            return true
        }
        //清除记录
        preferences.edit().remove(childId.toString()).apply()
        return false
    }
    /**
     * All six device fields must be non-empty. A cached pending update is returned at once on the
     * caller's thread. Otherwise the callback runs on a Dispatchers.Default thread after the
     * network call.
     */
    fun checkUpdate(entity: DeviceEntity?,callback: OtaCallback<OtaInfo>){
        if(entity==null || TextUtils.isEmpty(entity.otaBrand) || TextUtils.isEmpty(entity.model)
            || TextUtils.isEmpty(entity.osVer) || TextUtils.isEmpty(entity.osHardware)
            || TextUtils.isEmpty(entity.srcType) || TextUtils.isEmpty(entity.firstExtra)){
            callback.onFail("check update fail, param empty...")
            return
        }
        val pendingOta = getPendingOta(entity)
        if(pendingOta!=null){
            postHaveUpdate(entity.childId,true)
            callback.onSuccess(pendingOta)
            return
        }
        GlobalScope.launch(Dispatchers.Default){
            val params = HashMap<String,String?>()
            // The hardware id is brand and model joined by a dot.
            params.put("hw","${entity.otaBrand}.${entity.model}")
            params.put("hwv",entity.osHardware)
            params.put("swv",entity.osVer)
            params.put("imei",entity.firstExtra)
            params.put("src_type",entity.srcType)

            LogUtil.log(tag,"checkUpdate "+entity.childId)
            val response = OtaApi.checkUpdate(params)
            if(TextUtils.isEmpty(response)){
                LogUtil.log(tag,"${entity.childId} check update fail, response empty...")
                removePendingOta(entity.childId)
                callback.onFail("check update fail, response empty...")
                return@launch
            }

            // This prefix means a result was returned. It counts as an update only when the parsed
            // type is 1, the code is 0 and an entity is present.
            if(response.contains("CHECK_UPDATE_RESULT:0")){
                val otaObj = OtaApi.parseCheckResult(response)
                val otaInfo = otaObj.pEntity
                if(otaObj.resultType==1 && otaObj.resultCode==0 && otaInfo!=null){
                    // Holds the version saved by onDeviceUpdate. A matching dstVersion means that
                    // update is already installed.
                    val updateVersion = preferences.getString("update" + entity.childId, "")
                    if(otaInfo.dstVersion ==updateVersion){
                        LogUtil.log(tag,"${entity.childId} check update success ,but has update...")
                        removePendingOta(entity.childId)
                        callback.onFail("check update success ,but has update...")
                    }else{
                        LogUtil.log(tag,"${entity.childId} check update success...")
                        recordPendingOta(entity,otaInfo)
                        callback.onSuccess(otaInfo)
                    }
                }else{
                    LogUtil.log(tag,"${entity.childId} check update fail, type error...")
                    removePendingOta(entity.childId)
                    callback.onFail("check update fail, type error...")
                }
            }else if(response.contains("CHECK_UPDATE_RESULT:1")){
                LogUtil.log(tag,"${entity.childId} check update fail, no update...")
                removePendingOta(entity.childId)
                callback.onFail("check update success, no update...")
            }else{
                LogUtil.log(tag,"${entity.childId} check update fail, no update...")
                removePendingOta(entity.childId)
                callback.onFail("check update fail, no update...")
            }
        }
    }

    /**
     * Converts bytes to MB and rounds half-up to one decimal. For example, 1,572,864 bytes gives
     * 1.5, shown as "1.5 MB".
     */
    fun formatSize(byteCount:Long):String {
        val size = byteCount.toFloat() / (1024 * 1024)
        val decimal = BigDecimal(size.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP)
        return decimal.toFloat().toString()+" MB"
    }

    /**
     * With six or more dot segments it uses the third segment. With exactly five it uses the
     * fourth, and with fewer it keeps the whole string. For example, "a.b.c.d.e" gives "Vd",
     * "a.b.c.d.e.f" gives "Vc" and "1.0" gives "V1.0".
     */
    fun formatVersion(swv:String):String{
        if(TextUtils.isEmpty(swv)){
            return ""
        }
        val split = swv.split(".")
        var version = swv
        if(split.size>=6){
            version = split[2]
        }else if(split.size>=5){
            version = split[3]
        }
        return "V"+version
    }

    fun getPendingOta(entity: DeviceEntity?):OtaInfo?{
        if(entity==null){
            return null
        }
        return pendingOtas.get(entity.childId)
    }

    /**
     * Needs more than five segments and returns the fifth as a number. For example, "a.b.c.d.42.f"
     * gives 42; shorter strings give 0.
     */
    fun parseBuildNumber(cpb:String):Long{
        val split = cpb.split(".")
        if(split.size>5){
            return split.get(4).toLong()
        }
        return 0
    }

    /**
     * Prefers displayVersion and falls back to the formatted dstVersion.
     */
    fun getSwvVersion(otaInfo: OtaInfo):String{
        var version = otaInfo.displayVersion
        if(TextUtils.isEmpty(version)){
            version = formatVersion(otaInfo.dstVersion)
        }
        return version
    }

    fun sendUpdate(type:Int,entity: DeviceEntity,otaInfo: OtaInfo,callBack:OtaCallback<Boolean>){
        LogUtil.log(tag,"sendUpdate "+entity.childId)
        // Passes the child id, target version and package size on to OtaSender, with type
        // unchanged.
        OtaSender.getInstance().sendUpdate(entity.childId,otaInfo.dstVersion,otaInfo.size.toLong(),type,callBack)
    }

    /**
     * A missing app config means the update is not forced. The dialog is shown on the main thread
     * because this is called from a Dispatchers.Default coroutine.
     */
    private fun showAppOtaUpdate(activity: Activity?, data: OtaInfo, entity: DeviceEntity) {
        val config = OtaConfigManager.getInstance().getAppConfig(entity)
        val force = if(config==null) false else config.forcedUpgrade==1
        GlobalScope.launch(Dispatchers.Main) {
            showUpdateDialog(activity, data, entity, force)
        }
    }
}
