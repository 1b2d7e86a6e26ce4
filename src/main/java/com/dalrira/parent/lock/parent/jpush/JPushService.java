/*
 * Empty final subclass of the JPush SDK's JCommonService that adds no behavior of its own.
 */
package com.dalrira.parent.lock.parent.jpush;

import cn.jpush.android.service.JCommonService;

public final class JPushService extends JCommonService {
}
