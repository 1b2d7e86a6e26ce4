/*
 * A static entry point for the statistics SDK. init runs once and sets up download behaviour,
 * optional A/B config, ad monitoring and survival feedback. It then queues the rest of the setup,
 * including the ConnectivityListener that drives uploads, on the TaskExecutor. Events flow from
 * the onEvent* methods into dispatchEvent, which resolves the upload level from the stored
 * event-control list on a background task and hands the event to TaskExecutor.recordEvent. Errors
 * flow from reportError into postErrorInfo, which stores them in DataStore under the current
 * session. Most public methods call init first, and the static flags here are shared with
 * ConnectivityListener.
 */
package com.telrodor.sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.telrodor.sdk.report.abtest.ABTestConfig;
import com.telrodor.sdk.report.monitor.ConnectivityMonitor;

import shared.stat.sdk.core.AppConfig;
import shared.stat.sdk.core.BootHelper;
import shared.stat.sdk.core.DaoSession;
import shared.stat.sdk.core.SdkUtils;
import shared.stat.sdk.core.common.ConfigManager;
import shared.stat.sdk.core.common.CrashHandler;
import shared.stat.sdk.core.common.DownloadBehavior;
import shared.stat.sdk.core.common.EventBuilder;
import shared.stat.sdk.core.common.PrefsUtil;
import shared.stat.sdk.core.common.SessionUtil;
import shared.stat.sdk.core.common.SettingsStore;
import shared.stat.sdk.core.common.SpHelper;
import shared.stat.sdk.core.config.ConfigLoader;
import shared.stat.sdk.core.config.SdkFlags;
import shared.stat.sdk.core.event.AdHelper;
import shared.stat.sdk.core.event.AdMonitor;
import shared.stat.sdk.core.event.TagHelper;
import shared.stat.sdk.core.event.TaskExecutor;
import shared.stat.sdk.core.startup.StartupHelper;
import shared.stat.sdk.core.startup.SurvivalFeedback;
import shared.stat.sdk.core.push.PushHelper;
import shared.stat.sdk.core.store.DataStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 数据报表访问入口类<br>
 */
public class QHStatAgent {
    /**
     * Set at the end of init whether or not the setup threw, so a failed init is not retried by
     * later calls.
     */
    public static boolean initialized;
    public static CrashHandler exceptionHandler;
    /**
     * Passed to SessionUtil.updateSession both by dispatchEvent and by ConnectivityListener.
     */
    public static long sessionTime;
    public static boolean loggingEnabled;
    /**
     * When true, ConnectivityListener uploads at once instead of waiting, if the LastSendDate
     * check fails.
     */
    public static boolean uploadFailed;
    public static boolean sending;
    /**
     * getChannel returns this field and ignores its context argument; init reads the channel from
     * ConfigManager instead.
     */
    public static String channel;
    public static AppConfig appConfig;

    public static CrashHandler getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * Returns the handler it stores, so installCrashHandler can assign and use it in one step.
     */
    public static CrashHandler setExceptionHandler(CrashHandler exceptionHandler) {
        QHStatAgent.exceptionHandler = exceptionHandler;
        return exceptionHandler;
    }

    public static long getSessionTime() {
        return sessionTime;
    }

    public static boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    public static boolean setSending(boolean sending) {
        QHStatAgent.sending = sending;
        return sending;
    }

    public static boolean getSending() {
        return sending;
    }

    public static void setUploadFailed(boolean uploadFailed) {
        ConfigManager.logDebug("QHStatAgent", "setUploadFailed isUploadFailed: " + uploadFailed);
        QHStatAgent.uploadFailed = uploadFailed;
    }

    public static boolean getUploadFailed() {
        return uploadFailed;
    }

    public static void setLoggingEnabled(boolean enableLogging) {
        ConfigManager.logDebug("QHStatAgent", "setLoggingEnabled enableLogging: " + enableLogging);
        loggingEnabled = enableLogging;
    }

    /**
     * Looks up eventId in the SP_EVENTLIST_FILE_NAME preferences. If there is no entry, the level
     * passed in is returned unchanged. Otherwise the entry is parsed as JSON: a "t" key marks the
     * event as tagged, and an "l" value of 5 or 9 overrides the level. Example: with stored
     * {"l":9} and L5 passed in, the result is L9; with {"l":7} the result stays L5. A parse error
     * returns whatever level had been set so far.
     */
    public static DataUploadLevel applyEventControl(Context context, String eventId, DataUploadLevel s) {
        DataUploadLevel level = s;
        try {
            String eventList = SpHelper.getString(context,
                    "SP_EVENTLIST_FILE_NAME", eventId);
            if (TextUtils.isEmpty(eventList)) {
                ConfigManager.logDebug("QHStatAgent","onEvent eventName is not in control eventList eventName: " + eventId);
                return level;
            }
            JSONObject eventJson = new JSONObject(eventList);
            if (eventJson.has("t")) {
                TagHelper.addTaggedEvent(context, eventId);
            }
            if (eventJson.has("l")) {
                int ss = eventJson.getInt("l");
                if (5 == ss) {
                    level = DataUploadLevel.L5;
                } else if (9 == ss) {
                    level = DataUploadLevel.L9;
                }
            }
        } catch (Throwable ignore) {

        }
        return level;
    }

    /**
     * Synchronized together with the initialized flag, so concurrent first calls run the setup
     * only once.
     */
    public static synchronized void init(Context context) {
        ConfigManager.logDebug("QHStatAgent", "init");
        if (initialized) {
            return;
        }
        Context appContext;
        try {
            // The application context is used when it can be obtained; if that call throws, the
            // given context is used instead.
            appContext = context.getApplicationContext();
        } catch (Throwable ignored) {
            appContext = context;
        }
        try {
            DownloadBehavior.init(appContext);
            // The A/B config is filled from the channel, logging switch, test mode, stored uid and
            // extra data, and each field is set only when a value exists. It is then loaded with
            // the app key.
            if(SdkUtils.isAbTestEnabled()){
                ABTestConfig abTestConfig = new ABTestConfig();
                if(!TextUtils.isEmpty(ConfigManager.getChannel(context))){
                    abTestConfig.testId = ConfigManager.getChannel(context);
                }
                if(getLoggingEnabled()){
                    SdkFlags.logEnabled = true;
                }
                if(SdkUtils.isTestMode(context)){
                    abTestConfig.joined = true;
                }
                String uId = PrefsUtil.getString(context, "uid", "");
                if (!TextUtils.isEmpty(uId)) {
                    abTestConfig.planId = uId;
                }
                if(SdkUtils.getAbTestExtra() != null){
                    abTestConfig.extra = SdkUtils.getAbTestExtra();
                }
                ConfigLoader.load(context, ConfigManager.getAppKey(context), abTestConfig);
            }
            if(SdkUtils.isAdMonitorEnabled()){
                ConfigManager.logDebug("QHStatAgent", "初始化广告监测");
                AdMonitor.init(appContext);
            }
            survivalFeedback(appContext);
            Context finalContext = appContext;
            // The remaining setup runs later on the executor, after init has already returned and
            // set initialized. Any throwable inside is swallowed here and never reaches the outer
            // catch.
            Runnable runnable = new DaoSession(false) {
                @Override
                public final void runTask() {
                    try {
                        SettingsStore.init(finalContext);
                        StartupHelper.init(finalContext);
                        // Registers the ConnectivityListener that uploads data on connectivity and
                        // screen-on events.
                        startNetworkListener(finalContext);
                        DownloadBehavior.initInBackground(finalContext);
                        BootHelper.init(finalContext);
                        // Push setup is skipped when reporting is disabled or uploads are
                        // restricted, the same conditions that ConnectivityListener checks.
                        if(!SdkUtils.isReportDisabled(context) && !SdkUtils.isUploadRestricted(context)){
                            PushHelper.init(finalContext);
                        }

                        // A missing app key or channel is only logged; setup continues without
                        // them.
                        if (TextUtils.isEmpty(ConfigManager.getAppKey(finalContext))) {
                            ConfigManager.logError("QHStatAgent", "Qdas SDK error appkey=null  please set appkey");
                        }
                        if (TextUtils.isEmpty(ConfigManager.getChannel(finalContext))) {
                            ConfigManager.logWarning("QHStatAgent", "Qdas SDK error channel=null  please set channel", null);
                        }
                        AdHelper.init(finalContext);

                    } catch (Throwable ignore) {
                    }
                }
            };
            TaskExecutor.getExecutor(appContext).execute(runnable);
        } catch (Throwable throwable) {
            // A failure during init is reported as an SDK ("dcsdk") error only when the debug
            // flags include 2. That report goes through postErrorInfo, which caps such errors.
            if(ConfigManager.hasFlag(DownloadBehavior.getDebugFlags(), 2)){
                reportError(context,ConfigManager.getStackTrace(throwable), "dcsdk");
            }
            ConfigManager.logException("QHStatAgent", "",throwable);
        }
        initialized = true;
    }

    public static void startNetworkListener(Context context){
        try{
            ConfigManager.logDebug("QHStatAgent", "startListener");
            ConnectivityMonitor.register(context, new ConnectivityListener(context));
        }catch (Throwable th)
        {
            ConfigManager.logException("QHStatAgent", "startListener",th);
        }
    }

    /**
     * Sends the survival feedback using the application context; failures are logged and not
     * rethrown.
     */
    @Deprecated
    public static void survivalFeedback(Context context) {
        ConfigManager.logDebug("QHStatAgent", "survivalFeedback context: " + context);
        try {
            SurvivalFeedback.send(DownloadBehavior.getAppContext(context));
        } catch (Throwable error) {
            ConfigManager.logException("QHStatAgent", "survivalFeedback", error);
        }
    }

    /**
     * 可以指定策略的自定义事件统计
     * 
     * @param context
     *            可以使用getApplicationContext()返回的Context。
     * @param plan
     *            数据采集策略
     * @param adr
     *            自定义事件上报等级
     * @param eventId
     *            需要统计的事件ID
     * @param label
     *            事件的标签
     * @param acc
     *            累计值
     * @see {@link QHStatAgent#onEventWithMapAndPlan(Context, String, Map, int, DataUploadLevel, SamplingPlan)}
     */

    public static void onEventWithLabel(Context context,String eventId, String label,int acc,DataUploadLevel adr,SamplingPlan plan){
        // Delegates with no attribute map, tag or A/B tag.
        ConfigManager.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " label: " + label + " acc: " + acc + " level: " + adr + " plan: " + plan);
        dispatchEvent(context, eventId, label, null, acc, adr, plan, null, null);
    }
    /**
     * 分析页面中各事件的属性数据。 给某个event设置多个属性
     * 
     * @param context
     *            可以使用getApplicationContext()返回的Context。
     * @param eventId
     *            需要统计的事件ID
     * @param attributes
     *            HashMap来存放键值对
     * @param acc
     *            累计值
     * @param adr
     *            自定义事件上报等级
     * @param plan
     *            数据采集策略
     */
    public static void onEventWithMapAndPlan(Context context, String eventId, Map<String, String> attributes, int acc, DataUploadLevel adr, SamplingPlan plan) {
        ConfigManager.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " map: " + attributes + " acc: " + acc + " level: " + adr + " plan: " + plan);
        // Delegates with no label, tag or A/B tag.
        dispatchEvent(context, eventId, null, attributes, acc, adr, plan, null, null);
    }

    /**
     * 本方法用于上报应用出现的错误.
     * 
     * @param context
     *            可以使用getApplicationContext()返回的Context。
     * @param error
     *            异常信息
     * @param platform
     *            消息类型
     */
    public static void reportError(final Context context, final String error, final String platform) {
        ConfigManager.logDebug("QHStatAgent", "onError: context: " + context + " error: " + error + " level: " + platform);
        try {
            // Resolves the application context, then stores the error on a background task so the
            // caller does not wait for storage.
            final Context finalContext = DownloadBehavior.getAppContext(context);
            Runnable runnable = new DaoSession(true) {
                @Override
                public final void runTask() {
                    try {
                        postErrorInfo(finalContext, error, platform);
                    } catch (Throwable throwable) {
                        ConfigManager.logException("QHStatAgent", "",throwable);
                    }
                }
            };
            TaskExecutor.getExecutor(finalContext).execute(runnable);
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "onError", th);
        }
    }

    /**
     * Saves the tags first, then broadcasts them as ACTION_SET_TAG, so receivers can read the
     * stored value.
     */
    public static void setTags(Context context, String tags) {
        ConfigManager.logDebug("QHStatAgent", "setTags: context: " + context + " tags: " + tags);
        try {
            Context finalContext = DownloadBehavior.getAppContext(context);
            ConfigManager.saveTags(finalContext, tags);
            ConfigManager.sendAction(context, "ACTION_SET_TAG", 0, tags);
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "setTags", th);
        }
    }

    /**
     * 本方法用于捕获Application级别的异常信息。
     * 
     * @param context
     *            可以使用getApplicationContext()返回的Context。
     */
    public static void installCrashHandler(final Context context) {
        ConfigManager.logDebug("QHStatAgent", "onError: context: " + context);
        try {
            init(context);
            final Context finalContext = DownloadBehavior.getAppContext(context);
            // The handler is installed on the executor, so it is only in place some time after
            // this method returns.
            Runnable task = new DaoSession(false) {
                @Override
                public final void runTask() {
                    setExceptionHandler(CrashHandler.getInstance());
                    CrashHandler handler = getExceptionHandler();
                    handler.context = finalContext;
                    // The previous default handler is kept in the CrashHandler before it is
                    // replaced, so the handler chains to it.
                    handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                }
            };
            // The Thread object is passed to the executor as a Runnable, so its run method
            // executes the task on an executor thread; no separate thread is started.
            TaskExecutor.getExecutor(finalContext).execute(new Thread(task));
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "onError", th);
        }
    }

    /**
     * 只执行初始化
     * 
     * @param context
     * @param enableActivityLifeCycle
     */
    public static void enableActivityDurationTrack(Context context, boolean enableActivityLifeCycle) {
        ConfigManager.logDebug("QHStatAgent", "openActivityDurationTrack: context: " + context + "enabled: " + enableActivityLifeCycle);
        try {
            init(context);
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "openActivityDurationTrack", th);
        }
    }

    /**
     * 设置默认的上传策略
     * 
     * @param context
     * @param reportModel
     *            上传策略，只处理0和1
     */
    @SuppressLint("InlinedApi")
    public static void setDefaultReportPolicy(Context context, int reportModel) {
        ConfigManager.logDebug("QHStatAgent", "setDefaultReportPolicy: context: " + context + " reportModel: " + reportModel);
        try {
            init(context);
            Context finalContext = DownloadBehavior.getAppContext(context);
            ConfigManager.logDebug("reportType", String.valueOf(reportModel));
            // Only 0 and 1 are handled; any other value leaves both the upload state and the
            // stored policy unchanged.
            if (reportModel == 0 || reportModel == 1) {
                if (reportModel == 1) {
                    // Example: the stored policy is 0 and reportModel is 1, so
                    // startUpload(finalContext, false) runs and 1 is then saved. Going from 1 to 0
                    // calls switchToRealTime instead. Asking for the policy that is already set
                    // triggers nothing but is saved again.
                    if (ConfigManager.getReportPolicy(finalContext) == 0) {
                        ConfigManager.startUpload(finalContext, false);
                    }
                } else if (reportModel == 0) {
                    if (ConfigManager.getReportPolicy(finalContext) == 1) {
                        ConfigManager.switchToRealTime(finalContext);
                    }
                }
                SettingsStore.putLong(finalContext, "local_report_policy", (long) reportModel);
            }
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "setDefaultReportPolicy", th);
        }
    }

    public static void postErrorInfo(Context context, String msg,String messageType) {

        try {
            init(context);
            // SDK 自身的错误最多上报3次
            if(messageType != null && messageType.equalsIgnoreCase("dcsdk")){
                if (DownloadBehavior.sdkErrorCount >= 3) {
                    return;
                }
                DownloadBehavior.sdkErrorCount++;
            }
            // The event carries the current time and event context, and it is saved under the
            // session id current at save time.
            JSONObject errorEvent = EventBuilder.buildErrorEvent(msg, null, messageType, ConfigManager.getEventContext(context),
                    System.currentTimeMillis(), DownloadBehavior.getExtraInfo());
            ConfigManager.logDebug("QHStatAgent", errorEvent.toString());
            Context finalContext = DownloadBehavior.getAppContext(context);
            DataStore.save(finalContext, SessionUtil.getSessionId(finalContext), errorEvent);
            // An immediate upload happens only when test mode and real-time upload are both set.
            // Otherwise the stored error waits for a later upload, such as one triggered by
            // ConnectivityListener.
            boolean isRealTime = SdkUtils.isTestMode(finalContext)
                    && ConfigManager.isRealTimeUpload(finalContext);
            if (isRealTime) {
                ConfigManager.startUpload(context, true);
            }
        } catch (Throwable th) {
            ConfigManager.logException("QHStatAgent", "postErrorInfo", th);
        }
    }


    public static void onEventWithMap(Context context, String eventId, Map<String, String> attributes) {
        ConfigManager.logDebug("QHStatAgent", "onEvent: context: " + context + " event_id: " + eventId + " map: " + attributes);
        // Defaults: an accumulated value of 1, level L5 and plan A, with no label or tags.
        dispatchEvent(context, eventId, null, attributes, 1, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * 在后台线程记录事件
     *
     * @param context
     * @param event_id
     * @param label
     * @param labels
     * @param acc
     * @param adr
     * @param plan
     * @param tag 事件标签
     * @param abTestTag  ab 测试
     */
    public static void dispatchEvent(Context context, String event_id, String label, Map<String, String> labels, int acc, DataUploadLevel adr, SamplingPlan plan, String tag, AbTestTag abTestTag) {
        // The session refresh and the copy of the attribute map happen on the caller's thread.
        // Only the level lookup and the recording run later on the executor.
        try {
            final Context appContext = DownloadBehavior.getAppContext(context);
            SessionUtil.updateSession(appContext, sessionTime);
            // Copies the caller's map so that changes made to it after this call do not affect the
            // queued event. A null or empty map yields an empty one.
            final Map<String, String> extra = new HashMap<String, String>();
            if (labels != null && labels.size() > 0) {
                extra.putAll(labels);
            }
            Runnable runnable = new DaoSession(false) {
                @Override
                public final void runTask() {
                    // Resolving the level inside the task keeps the preference read and JSON parse
                    // off the caller's thread.
                    DataUploadLevel reqAdr = resolveUploadLevel(appContext, event_id, adr);
                    TaskExecutor.recordEvent(appContext, event_id, label, extra, acc, reqAdr, plan, tag, abTestTag);
                }
            };
            TaskExecutor.getExecutor(appContext).execute(runnable);
        } catch (Throwable t) {
            ConfigManager.logException("QHStatAgent", "onEvent", t);
        }
    }

    public static DataUploadLevel resolveUploadLevel(Context context, String event_id, DataUploadLevel s) {
        return applyEventControl(context, event_id, s);
    }

    /**
     * L5 and L9 are the only levels that the event-control list can switch to; L1 is only ever the
     * level passed in by the caller.
     */
    public enum DataUploadLevel {
        L1, L5, L9
    }

    public enum SamplingPlan {
        A, B, NONE
    }

}
