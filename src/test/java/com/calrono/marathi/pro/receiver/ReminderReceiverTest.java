/*
 * Tests the reminder receiver. It finds saved reminders whose date and HH:mm time match the
 * current minute and posts one notification per match with its note, turning commas into line
 * breaks. The notification opens MainActivity with receiverDefault set to notification. Reminders
 * are written through RepoImplReminder, and one test runs under a Marathi locale to check that two
 * reminders due together both post on existing channels.
 */
package com.calrono.marathi.pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReminderReceiverTest extends AppTestBase {

    /**
     * Stores a reminder minutesFromNow minutes ahead, formatted yyyy-MM-dd and HH:mm in an English
     * locale so the digits stay ASCII.
     */
    private void saveReminder(int minutesFromNow, String note) throws InterruptedException {
        // The receiver asks for the minute it runs in: keep clear of a minute's end.
        if (Calendar.getInstance().get(Calendar.SECOND) >= 57) {
            // Sleeping 4 seconds from second 57 or later lands in the next minute, leaving most of
            // a minute for the save and the receive to share.
            Thread.sleep(4000);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutesFromNow);
        Date at = calendar.getTime();
        Reminder reminder = new Reminder();
        reminder.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(at));
        reminder.setTime(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(at));
        reminder.setFestivalName(note);
        reminder.setMusic("content://media/internal/audio/media/7");
        new RepoImplReminder(Helper.getInstance(context)).saveDainikReminderData(reminder);
    }

    /**
     * Lists every notification the shadow manager holds at the moment of the call.
     */
    private List<Notification> posted() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aDueReminderPostsItsNoteOpeningTheApp() throws Exception {
        saveReminder(0, "डॉक्टरांची भेट");

        // The Intent is empty, so what posts depends only on the stored reminders and the clock.
        new ReminderReceiver().onReceive(context, new Intent());

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("डॉक्टरांची भेट", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // MainActivity gets receiverDefault with the value notification from a reminder tap.
        assertEquals("notification", opens.getStringExtra("receiverDefault"));
    }

    @Test
    public void onlyTheCurrentMinuteNotifiesAndCommasBreakLines() throws Exception {
        // A time one minute ahead does not match the current minute, so nothing posts.
        saveReminder(1, "पुढच्या मिनिटाची");
        new ReminderReceiver().onReceive(context, new Intent());
        assertTrue(posted().isEmpty());

        // The note's comma must come out as a newline in the posted text.
        saveReminder(0, "दूध,भाजी");
        new ReminderReceiver().onReceive(context, new Intent());
        assertEquals("दूध\nभाजी", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Reminders are stored with English digits; a Marathi device formats the time with its own.
     */
    @Test
    @Config(qualifiers = "mr-rIN")
    public void remindersDueTogetherAllShowOnAMarathiDevice() throws Exception {
        saveReminder(0, "डॉक्टरांची भेट");
        saveReminder(0, "दूध");

        new ReminderReceiver().onReceive(context, new Intent());

        // Two notifications, not one, show that each reminder due in the same minute posts under
        // its own id rather than replacing the other.
        assertEquals(2, posted().size());
        for (Notification notification : posted()) {
            // A notification whose channel is missing is dropped on Android 8 and later, so each
            // channel must exist.
            assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel(String.valueOf(notification.getChannelId())));
        }
    }
}
