package com.alrelin.fragmentiiklasebachatamusic;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService whose work, doReminderWork, runs under a partial wake lock, so an alarm that
 * wakes the phone finishes its work before the phone sleeps again.
 */
public abstract class WakeIntentService extends IntentService {

    public WakeIntentService(String name) {
        super(name);
    }

    abstract void doReminderWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
        lock.acquire(60 * 1000);
        try {
            doReminderWork(intent);
        } finally {
            lock.release();
        }
    }
}
