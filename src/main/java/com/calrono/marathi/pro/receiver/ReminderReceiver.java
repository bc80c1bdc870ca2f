/*
 * Handles a reminder broadcast by looking up reminders for the current English-digit date and
 * HH:mm time, then posting one notification for each. Every notification uses the same pending
 * intent to MainActivity and the same channel id as AlarmReceiver. The intent's extras carry the
 * last reminder's Marathi date. The lookup key is the date and minute at the moment the broadcast
 * arrives.
 */
package com.calrono.marathi.pro.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplReminder;
import com.calrono.marathi.pro.domain.Reminder;
import com.calrono.marathi.pro.utils.ArrangeDate;
import com.calrono.marathi.pro.utils.ConvertDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReminderReceiver extends BroadcastReceiver
{

    /**
     * Shares the request code with AlarmReceiver; each reminder posts under an id of its own.
     */
    private static final int REQ_NOTIFICATION= 4569;
    /**
     * Same channel id as AlarmReceiver, so both receivers' notifications share one channel's
     * settings.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Calrono Notification";
    public static final String KEY_FROM_RECEIVER = "receiverDefault";
    public static final String KEY_NOTIFICATION_DATE = "notification";
    private Helper helper;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        helper = Helper.getInstance(context);
        getReminderFromDataBase(context);
    }

    private void getReminderFromDataBase (Context context)
    {
        List<Reminder> listReminder =  new RepoImplReminder(helper).getReminder(getCurrentDateFormat(), getCurrentTimeFormat());

        // With no due reminder, the method returns without creating a channel, intent or
        // notification.
        if(listReminder.size() > 0)
        {
            showNotificationReminder(listReminder,context);
        }
    }

    private String getCurrentDateFormat()
    {
        // Reminders are stored with English digits, whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    private String getCurrentTimeFormat()
    {
        // Uses 24-hour HH:mm, so 7:05 pm gives "19:05"; seconds are dropped, so any broadcast
        // within that minute gives the same key.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    private void showNotificationReminder(List<Reminder> reminders, Context context)
    {

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // Each pass overwrites the extras, so only the last reminder's date stays in the intent.
        for(Reminder reminder : reminders)
        {

            String date = ConvertDate.convertDateToMarathi(context, ArrangeDate.reformatString(reminder.getDate()));
            notificationIntent.putExtra(KEY_FROM_RECEIVER,"Receiver");
            notificationIntent.putExtra(KEY_NOTIFICATION_DATE,date);
        }

        // Overwrites the "Receiver" value set in the loop, so the tap intent always reports
        // "notification" as its source.
        notificationIntent.putExtra(KEY_FROM_RECEIVER,"notification");


        // One pending intent serves every notification posted below; FLAG_UPDATE_CURRENT refreshes
        // the extras of an earlier one held under this request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQ_NOTIFICATION, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android O on, a notification without an existing channel is not shown.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                NOTIFICATION_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName("Calrono").build());

        for (Reminder reminder : reminders)
        {
            String text = "";
            // Commas in the festival name become line breaks, so "A,B" shows on two lines.
            if (reminder.getFestivalName().contains(","))
            {
                text = reminder.getFestivalName().replace(",", "\n");

            }
            else
                text = reminder.getFestivalName();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.ic_notification_small);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            // The title turns dashes into slashes, so yyyy-MM-dd becomes yyyy/MM/dd before
            // conversion to Marathi.
            mBuilder.setContentTitle(ConvertDate.convertDateToMarathi(context, reminder.getDate().replace("-","/")))
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setColor(Color.parseColor("#83c3ed"))
                    .setLights(Color.RED, 1000, 500)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The sound comes from the reminder's own music URI and is set on the built
            // notification rather than through the builder.
            notification.sound = Uri.parse(reminder.getMusic());
            // The id passed below is the hash of date, time and name, so two reminders identical
            // in all three share one id and the later replaces the earlier.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Each reminder posts under an id of its own, so several due in one minute all stay
            // visible.
            manager.notify((reminder.getDate() + reminder.getTime() + reminder.getFestivalName()).hashCode(), notification);
        }

    }


}
