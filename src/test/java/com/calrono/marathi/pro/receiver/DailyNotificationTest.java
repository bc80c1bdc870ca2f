/*
 * Tests the daily festival notification. A receiver reads the notification rows for today's day
 * and month, posts one notification that joins their messages, and leaves nothing for a second
 * read of that day. When today falls outside the bundled data, it posts nothing but still
 * schedules the next alarm. A tapped notification opens MainActivity on the daily view of the date
 * it carries, and that view's back button returns to the front page. Rows are inserted directly
 * and private members are reached by reflection, so the first test runs whatever the real date is.
 */
package com.calrono.marathi.pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplNotification;
import com.calrono.marathi.pro.fragment.DainikAalokanFragment;
import com.calrono.marathi.pro.fragment.FrontPageFragment;
import com.calrono.marathi.pro.utils.ConvertDate;
import com.calrono.marathi.pro.wakeful.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DailyNotificationTest extends AppTestBase {

    private NotificationManager notifications() {
        return context.getSystemService(NotificationManager.class);
    }

    /**
     * Starts behind the receiver's date check: today is past the 2023 data, so the test makes the
     * call that the check would let through, for a row of today's day and month. The older
     * receiver beside the app's posts the same notification.
     */
    @Test
    public void todaysRowsBecomeOneNotificationOfTodayAndAreMarkedFired() throws Exception {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Months are stored by name from R.array.months, indexed by the zero-based Calendar.MONTH,
        // where January is 0.
        String month = context.getResources().getStringArray(R.array.months)[today.get(Calendar.MONTH)];
        // The expected date extra is today in dd/MM/yyyy with every digit converted to Marathi.
        String todayInMarathi = ConvertDate.convertDateToMarathi(context, new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(today.getTime()));
        Helper helper = Helper.getInstance(context);

        // Both receivers run the same steps; the second is written with its full name because it
        // shares the simple name AlarmReceiver with the import.
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{new AlarmReceiver(), new com.calrono.marathi.pro.receiver.AlarmReceiver()}) {
            // A fresh row goes in on each pass because the previous pass left none to find, as the
            // last assert checks.
            helper.getWritableDatabase().execSQL("INSERT INTO notification (date_english, date_marathi, month, message) VALUES (?, ?, ?, ?)",
                    new Object[]{day, String.valueOf(day), month, "गीता जयंती,दत्त जयंती"});
            // Sets the receiver's private helper field so it reads this test's database through
            // the shared Helper instance.
            Field helperField = receiver.getClass().getDeclaredField("helper");
            helperField.setAccessible(true);
            helperField.set(receiver, helper);
            // Calls the private method that the date check guards directly, so the check itself is
            // skipped.
            Method notify = receiver.getClass().getDeclaredMethod("getNotificationFromDataBase", Context.class);
            notify.setAccessible(true);
            notify.invoke(receiver, context);

            // 4569 is the id the receivers post under; the shadow returns null for any other id.
            Notification notification = shadowOf(notifications()).getNotification(4569);
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" " + month));
            // The comma-separated message parts are joined with newlines in the notification text.
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("गीता जयंती\nदत्त जयंती"));
            // Android 8 and later drop a notification whose channel does not exist.
            assertNotNull(notifications().getNotificationChannel(String.valueOf(notification.getChannelId())));
            // The tap intent carries today's date in Marathi digits so the tap can open that day.
            assertEquals(todayInMarathi, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra(AlarmReceiver.KEY_NOTIFICATION_DATE));
            // An empty result for today's day and month shows the rows no longer match once they
            // have fired.
            assertTrue(new RepoImplNotification(helper).getNotification(day, month).isEmpty());
        }
    }

    @Test
    public void outsideTheDataNothingIsPostedButTheNextAlarmIsScheduled() {
        // The real date lies outside the 2023 data, so the receiver's check stops it from posting.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

        assertEquals(0, shadowOf(notifications()).size());
        // A time already past would fire again at once, and again on each broadcast.
        assertTrue(shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void notificationOpensTheDailyViewOfItsDateAndBackGoesToTheFrontPage() {
        // MainActivity routes to the daily view from these two extras: one marks a launch from the
        // receiver, the other names the day in Marathi digits.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(AlarmReceiver.KEY_FROM_RECEIVER, "Receiver")
                .putExtra(AlarmReceiver.KEY_NOTIFICATION_DATE, "१४/०४/२०२३");
        // Replaces the test base's activity with one launched by this intent, so shown() and click
        // act on it.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();

        assertTrue(shown() instanceof DainikAalokanFragment);
        View view = shown().getView();
        assertEquals("१४/०४/२०२३", ((TextView) view.findViewById(R.id.textViewMonthName)).getText().toString());
        // textViewSU shows the bundled festival for 14/04/2023.
        assertEquals("डॉ. बाबासाहेब आंबेडकर जयंती", ((TextView) view.findViewById(R.id.textViewSU)).getText().toString());

        click(view, R.id.imageViewBackButton);

        assertTrue(shown() instanceof FrontPageFragment);
    }
}
