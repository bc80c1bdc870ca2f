/*
 * Exercises the reminder dialog for 14/04/2023: picking a time, picking a sound through a chooser
 * and the system ringtone picker, typing a note, and saving. A saved reminder is checked in two
 * places: the reminder table, read back through RepoImplReminder, and the alarm scheduled for
 * ReminderReceiver. The second test shows that save checks its inputs in order, time first and
 * then sound. Each refusal shows an alert naming what is missing, and nothing is stored.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;
import com.calrono.marathi.pro.receiver.ReminderReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

public class CustomDialogRerminderFragmentTest extends AppTestBase {

    /**
     * The app is started first because the dialog is shown through the activity's fragment
     * manager. idle lets the show transaction run, so getView returns the dialog's view.
     */
    private View showDialog() {
        startApp();
        CustomDialogRerminderFragment dialog = CustomDialogRerminderFragment.newInstance("१४/०४/२०२३");
        dialog.show(activity.getSupportFragmentManager(), "CustomDialogRerminderFragment");
        idle();
        return dialog.getView();
    }

    /**
     * Sets 07:05 on the picker that the time label opens, then confirms it. The saved time and the
     * alarm checked below both depend on these two numbers.
     */
    private void pickTime(View view) {
        click(view, R.id.textViewSelectTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Save refuses through an AlertDialog, so the newest dialog's message view holds the refusal
     * text.
     */
    private String latestAlertMessage() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void saveStoresTheReminderAndSetsItsAlarm() {
        View view = showDialog();
        pickTime(view);
        click(view, R.id.textViewSelectMusic);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Robolectric's media player opens only the sources it is told of; unknown, getRingtone is null.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo());
        // Answers the picker as the system would, with RESULT_OK and the chosen URI in the
        // picked-URI extra.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        idle();
        ((EditText) view.findViewById(R.id.edtTextAddNote)).setText("डॉक्टरांची भेट");

        click(view, R.id.btnSaveReminder);

        // A new repository over the shared Helper reads what save wrote, so the check goes through
        // the database and not through the fragment's own state.
        List<Reminder> reminders = new RepoImplReminder(Helper.getInstance(context)).getReminders();
        assertEquals(1, reminders.size());
        Reminder reminder = reminders.get(0);
        // The Devanagari date 14/04/2023 is stored as 2023-04-14, and the time as the zero-padded
        // 07:05.
        assertEquals("2023-04-14", reminder.getDate());
        assertEquals("07:05", reminder.getTime());
        assertEquals("डॉक्टरांची भेट", reminder.getFestivalName());
        assertEquals(sound.toString(), reminder.getMusic());
        // The app's daily alarm is set too; the reminder's is the one for ReminderReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(ReminderReceiver.class.getName()))
                .findFirst().get();
        // The expected trigger is 14 April 2023 at 07:05:00 in the default time zone. Calendar.set
        // leaves the current milliseconds in place, so both sides are compared in whole seconds.
        Calendar expected = Calendar.getInstance();
        expected.set(2023, Calendar.APRIL, 14, 7, 5, 0);
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
    }

    /**
     * Time and sound are both required; the sound counts only once one was picked.
     */
    @Test
    public void saveRefusesWithoutATimeOrASound() {
        View view = showDialog();

        click(view, R.id.btnSaveReminder);
        assertEquals("Please select time", latestAlertMessage());

        // With a time now set, save goes on to the sound check, so the alert names music instead.
        pickTime(view);
        click(view, R.id.btnSaveReminder);
        assertEquals("Please select music", latestAlertMessage());

        // Neither refusal writes a reminder row.
        assertTrue(new RepoImplReminder(Helper.getInstance(context)).getReminders().isEmpty());
    }
}
