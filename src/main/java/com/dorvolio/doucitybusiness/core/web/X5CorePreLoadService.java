/*
 * Starts QbSdk's X5 environment setup on the application context whenever started, and stops
 * itself once view initialisation reports, success or not. START_NOT_STICKY keeps the system from
 * restarting it after it is killed.
 */
package com.dorvolio.doucitybusiness.core.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 预加载 x5 内核，完成后自行停止
 */
public class X5CorePreLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean success) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }
}
