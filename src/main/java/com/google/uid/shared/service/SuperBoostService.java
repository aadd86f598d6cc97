package com.google.uid.shared.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.system.framework.utils.ThreadUtils;

import app.boost.CrashHandler;
import app.boost.Logger;
import app.boost.ReportScheduler;

/**
 * The resident service: runs the report schedule (daily alive report, re-sends) and uploads a
 * saved crash log.
 */
public class SuperBoostService extends Service {
    private static final String TAG = "SuperBoostService";
    private static final String EXTRA_FROM_PROCESS = "from_process";

    /** Starts the service; fromProcessName names the process that woke it. */
    public static void wake(Context context, String fromProcessName) {
        try {
            context.startService(new Intent(context, SuperBoostService.class).putExtra(EXTRA_FROM_PROCESS, fromProcessName));
        } catch (RuntimeException e) {
            // A background process may not start services from Android 8 on.
            Logger.warn(TAG, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ReportScheduler.getInstance().start();
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                CrashHandler.reportSavedCrash();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "woken by " + (intent == null ? null : intent.getStringExtra(EXTRA_FROM_PROCESS)));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
