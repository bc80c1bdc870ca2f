package com.calrono.marathi.pro.activity;

/**
 * The reminders screen as opened from the settings.
 */
public class EditReminderActivity extends ReminderActivity {
}
