/*
 * Alarm listener that sets a daily repeating RTC_WAKEUP alarm at 10:00 and hands the wakeful work
 * to AppService.
 */
package com.calrono.marathi.pro.wakeful;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.calrono.marathi.pro.R;

import java.util.Calendar;

public class AppListener implements WakefulIntentService.AlarmListener{

    @Override
    public void scheduleAlarms(AlarmManager alarmManager, PendingIntent pendingIntent, Context context) {

        // HOUR with AM_PM set to AM gives 10:00 in the morning, on today's month and day in the
        // configured currentYear, or in this year once that one has passed.
        Calendar future = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        future.set(Calendar.HOUR, 10);
        future.set(Calendar.MINUTE, 0);
        future.set(Calendar.SECOND, 0);
        future.set(Calendar.YEAR, Math.max(context.getResources().getInteger(R.integer.currentYear), today.get(Calendar.YEAR)));
        future.set(Calendar.AM_PM, Calendar.AM);

        long playInterval = future.getTimeInMillis();

        // When the computed start is at or after now, repeating begins with it; otherwise it moves
        // one day on. For example, at 09:15 it starts today at 10:00, and at 11:00 it starts
        // tomorrow at 10:00. When the configured year is later than now, the start is already
        // ahead.
        if (playInterval >= today.getTimeInMillis()) {

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, playInterval,
                    AlarmManager.INTERVAL_DAY, pendingIntent);

        } else {

            future.add(Calendar.DATE, 1);

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, future.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    @Override
    public void sendWakefulWork(Context context) {
        // Passes the actual work to AppService through WakefulIntentService.
        WakefulIntentService.sendWakefulWork(context, AppService.class);
    }

    @Override
    public long getMaxAge(Context context) {
        // Thirty minutes, in milliseconds.
        return AlarmManager.INTERVAL_HALF_HOUR;
    }
}
