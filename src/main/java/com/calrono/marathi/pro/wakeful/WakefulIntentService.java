package com.calrono.marathi.pro.wakeful;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Schedules the daily alarm through an AlarmListener and runs work started by sendWakefulWork
 * while a wake lock is held; the lock is released once the service has handled the intent.
 */
public abstract class WakefulIntentService extends IntentService {

    public interface AlarmListener {
        void scheduleAlarms(AlarmManager alarmManager, PendingIntent pendingIntent, Context context);

        void sendWakefulWork(Context context);

        long getMaxAge(Context context);
    }

    private static final String LOCK_NAME = "com.calrono.marathi.pro:wakeful";
    /**
     * Static and shared by every subclass, so one reference-counted lock covers all pending work.
     */
    private static PowerManager.WakeLock lock;

    public WakefulIntentService(String name) {
        super(name);
    }

    /**
     * Without force, the alarm is left alone when its PendingIntent for AlarmReceiver already
     * exists.
     */
    public static void scheduleAlarms(AlarmListener listener, Context context, boolean force) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE only looks up the PendingIntent and gives null if it is missing. Request
        // code 0 and the intent must match the one made below.
        if (!force && PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        listener.scheduleAlarms(alarmManager, PendingIntent.getBroadcast(context, 0, intent, 0), context);
    }

    public static void sendWakefulWork(Context context, Class<?> service) {
        synchronized (WakefulIntentService.class) {
            if (lock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
                // Counted: each acquire needs its own release. Work sent twice holds the lock
                // until both intents are handled.
                lock.setReferenceCounted(true);
            }
            // Taken before startService, so the device stays awake until the service is running.
            lock.acquire();
        }
        context.startService(new Intent(context, service));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        synchronized (WakefulIntentService.class) {
            // Releasing a counted lock that is not held throws. A subclass that overrides this
            // method must still release the lock.
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }
    }
}
