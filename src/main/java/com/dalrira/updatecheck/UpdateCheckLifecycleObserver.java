/*
 * Turns resume and pause events from the lifecycle it observes into UpdateManager's foreground
 * flag, true on resume and false on pause, so the update logic can see whether the app is in
 * front.
 */
package com.dalrira.updatecheck;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import internal.update.core.UpdateManager;

/**
 * 应用前后台感知
 */
public class UpdateCheckLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        UpdateManager.getInstance().setForeground(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        UpdateManager.getInstance().setForeground(false);
    }
}
