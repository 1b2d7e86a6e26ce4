/*
 * Runs a once-a-day cache clean in a background service: cleanCache checks on an RxJava
 * io-scheduler thread whether the clean already ran today and, if not, starts this service with
 * the clean action; onHandleIntent then runs CacheCleaner on the IntentService worker thread.
 */
package com.dalrira.striker.sdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrira.striker.base.util.InstalledAppsUtil;
import com.dalrira.striker.sdk.service.cache.CacheCleaner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class AllInOneIntentService extends IntentService {
    /**
     * Both sides must use this action string; onHandleIntent compares it with TextUtils.equals,
     * which returns false for a null action.
     */
    private static final String ACTION_CLEAN_CACHE = "com.dalrira.striker.ACTION_CLEAN_CACHE";

    public AllInOneIntentService() {
        super("AllInOne");
    }

    public static void cleanCache(final Context context) {
        // The check and the service start run on a background scheduler.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                // The service is not started at all when today's clean is already recorded, so
                // repeated calls cost only this check.
                if (!InstalledAppsUtil.isCacheCleanedToday(context)) {
                    Intent intent = new Intent(context, AllInOneIntentService.class);
                    intent.setAction(ACTION_CLEAN_CACHE);
                    context.startService(intent);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Void>() {
            @Override
            public void accept(Void ignored) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The cache is left as it is when the check or the service start fails.
            }
        });
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) return;

        // Raises the worker thread to the highest priority for the clean.
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        if (TextUtils.equals(intent.getAction(), ACTION_CLEAN_CACHE)) {
            new CacheCleaner().clean(this);
        }
    }
}
