package com.dalrira.parent.lock.parent.alarm

import android.content.Context
import com.dalrira.parent.lock.parent.alarm.AlarmConfig
import com.dalrira.parent.lock.parent.jpush.PushEventDispatcher
import com.dalrira.parent.lock.parent.alarm.http.AlarmRepository
import com.dalrira.parent.lock.parent.alarm.utils.ConfigManager
import com.dalrira.parent.lock.parent.alarm.utils.ConnectionMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object AffectiveAlarm {
    var store: AlarmRepository? = null
    fun init(context: Context) {
        val config = AlarmConfig.getInstance()
        // The config is initialised before it is registered with the push dispatcher below.
        config.init(context)

        // 网络状态模块
        ConnectionMonitor.register()

        // 告警推送事件分发器
        PushEventDispatcher.getInstance().register(config)
        // 初始化节假日等配置信息
        initHolidayPreference(context)
    }


    /**
     * 初始化节假日配置信息
     *
     * @param context
     */
    fun initHolidayPreference(context: Context) {
        // Holiday config loads on a background thread, so init returns before it is ready. The
        // application context keeps any Activity out of the background work.
        GlobalScope.launch(Dispatchers.IO) {
            ConfigManager(context.applicationContext)
                .run()
        }
    }
}
