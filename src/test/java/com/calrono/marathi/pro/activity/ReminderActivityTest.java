/*
 * Drives ReminderActivity as the front page launches it. The intent recorded from
 * startActivityForResult is replayed into an activity built by Robolectric. One test saves a
 * reminder before the activity starts and checks that its list row shows the date as dd/MM/yyyy
 * and the time in Marathi digits, followed by the name. The other picks the settings menu item,
 * passes the finishing activity's result back to MainActivity and expects SettingFragment on
 * screen.
 */
package com.calrono.marathi.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;
import com.calrono.marathi.pro.fragment.FrontPageFragment;
import com.calrono.marathi.pro.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ReminderActivityTest extends AppTestBase {

    /**
     * What the front page's reminder button does once the date check lets it through.
     */
    private ShadowActivity.IntentForResult startFromFrontPage() {
        // Robolectric starts no activity here; it only records the request, which the next line
        // reads back with its intent and request code.
        shown().startActivityForResult(new Intent(context, ReminderActivity.class), FrontPageFragment.REQ_REMINDER_CODE);
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void listsTheSavedRemindersInMarathiDigits() {
        startApp();
        Reminder reminder = new Reminder();
        reminder.setDate("2023-04-14");
        reminder.setTime("07:05");
        reminder.setFestivalName("डॉक्टरांची भेट");
        // Saved before ReminderActivity is built, so the reminder is already in the table when the
        // list is filled.
        new RepoImplReminder(Helper.getInstance(context)).saveDainikReminderData(reminder);

        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, startFromFrontPage().intent).setup().get();

        ListView list = reminders.findViewById(R.id.listViewReminders);
        assertEquals(1, list.getAdapter().getCount());
        // The stored "2023-04-14" and "07:05" come back as dd/MM/yyyy and HH:mm, both in Marathi
        // digits, ahead of the name.
        assertEquals("१४/०४/२०२३ ०७:०५ डॉक्टरांची भेट", list.getAdapter().getItem(0));
    }

    @Test
    public void aMenuChoiceOpensThatScreenOnTheFrontPage() {
        startApp();
        Intent started = startFromFrontPage().intent;
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, started).setup().get();

        shadowOf(reminders).clickMenuItem(R.id.action_settings);
        // A menu choice must close ReminderActivity and leave a result for its caller.
        assertTrue(reminders.isFinishing());
        // Delivers the result to MainActivity with the request code of the recorded intent, as
        // Android would on return.
        shadowOf(activity).receiveResult(started, shadowOf(reminders).getResultCode(), shadowOf(reminders).getResultIntent());
        idle();

        assertTrue(shown() instanceof SettingFragment);
    }
}
