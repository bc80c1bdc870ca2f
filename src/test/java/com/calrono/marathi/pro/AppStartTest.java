/*
 * Checks what happens at start-up through AppTestBase. Launching MainActivity should show
 * FrontPageFragment and schedule an alarm that repeats daily and first fires at 10:00 local time.
 * Pressing a front-page button outside the data year should keep the front page, push nothing and
 * show the available_only_for snackbar.
 */
package com.calrono.marathi.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.widget.TextView;

import com.calrono.marathi.pro.fragment.FrontPageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTheFrontPageAndSchedulesTheDailyAlarmAtTen() {
        startApp();

        assertTrue(shown() instanceof FrontPageFragment);
        // Reads the alarm Robolectric recorded during startApp; if none was scheduled, alarm is
        // null and the next line fails.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
    }

    /**
     * Today is past the 2023 data sheet, so each front-page button only says so.
     */
    @Test
    public void frontPageButtonsAnswerOnlyForTheDataYear() {
        startApp();

        click(shown().getView(), R.id.imageViewVarshikAlokan);

        assertTrue(shown() instanceof FrontPageFragment);
        // Zero back-stack entries confirms the button opened no screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(context.getString(R.string.available_only_for), snack.getText().toString());
    }
}
